/*
 * Supplies weekday header cells that start at the calendar's first day of the week and wrap around
 * to cover every day. getWeekdayIndex maps each position to a Calendar DAY_OF_WEEK value. getView
 * sets the one shared calendar to that day and reads two names from it: a short label in the
 * view's locale and a full name for the content description in the default locale.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public class WeekdayAdapter extends BaseAdapter {
    public final Calendar calendar = CalendarUtils.create();
    /**
     * The largest DAY_OF_WEEK value, 7 for a Gregorian calendar, serves both as the item count and
     * as the wrap-around limit.
     */
    public final int maxDays = calendar.getMaximum(Calendar.DAY_OF_WEEK);
    public final int firstDay = calendar.getFirstDayOfWeek();
    /**
     * Narrow day names are used from API 26 on, short names before that.
     */
    public static final int displayStyle =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Calendar.NARROW_FORMAT : Calendar.SHORT;

    public WeekdayAdapter() {
        super();
    }

    @Override
    public int getCount() {
        return maxDays;
    }

    @Override
    public Integer getItem(int position) {
        // Positions at or past maxDays give null; negative positions are not checked.
        if (position >= maxDays) {
            return null;
        }
        return getWeekdayIndex(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item has id 0, so ids cannot tell items apart.
        return 0L;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView)convertView;
        if (convertView == null) {
            textView = (TextView)LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.day_of_week_item, parent, false);
        }

        int weekdayIndex = getWeekdayIndex(position);
        // Changes the shared calendar, so getView calls must not run at the same time on different
        // threads.
        calendar.set(Calendar.DAY_OF_WEEK, weekdayIndex);
        Locale locale = textView.getResources().getConfiguration().locale;
        textView.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, displayStyle, locale));

        String weekday = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        textView.setContentDescription(String.format(parent.getContext().getString(R.string.day_of_week_description), weekday));

        return textView;
    }

    /**
     * Example with firstDay 2 and maxDays 7: position 0 gives 2, position 5 gives 7, and position
     * 6 gives 8, which wraps to 1. One subtraction is enough as long as the position is below
     * maxDays.
     */
    public final int getWeekdayIndex(int position) {
        int index = position + firstDay;
        if (index > maxDays) {
            index = index - maxDays;
        }
        return index;
    }
}
