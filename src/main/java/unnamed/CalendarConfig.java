package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarConfig {
  public static final CalendarConfig EMPTY = new CalendarConfig(null, null);

  public final Long timestamp;
  public final TimeZone timeZone;

  public CalendarConfig(
      Long time,
      TimeZone timeZone) {
    this.timestamp = time;
    this.timeZone = timeZone;
  }

  public static CalendarConfig getEmpty() {
    return EMPTY;
  }

  /**
   * Никогда не вернёт null.
   */
  public Calendar toCalendar() {
    return toCalendarIn(this.timeZone);
  }

  /**
   * Возвращает экземпляр календаря в указанном часовом поясе со временем из конфигурации.
   * Никогда не вернёт null.
   */
  public Calendar toCalendarIn(TimeZone timeZone) {
    Calendar calendar;
    if (timeZone == null) {
      calendar = Calendar.getInstance();
    } else {
      calendar = Calendar.getInstance(timeZone);
    }
    if (this.timestamp != null) {
      calendar.setTimeInMillis(this.timestamp);
    }
    return calendar;
  }
}
