package com.yandex.messaging.internal.view.input.mesix;

import java.util.Iterator;
import java.util.List;

import unnamed.CollectionsKt;
import unnamed.Clock;
import unnamed.Duration;
import kotlin.jvm.internal.Intrinsics;

/**
 * Приводит время в {@link Mesix.Message2.EditState} к требуемому виду, в зависимости от
 * значения roundToInterval.
 * <p>
 * Если roundToInterval = true, то {@link Mesix.Message2.EditState#setTime(long)} получает
 * ближайший интервал из списка, не меньший текущего времени (или само время, если такого нет),
 * а {@link Mesix.Message2.EditState#setDelay(long)} становится равным now() минус добавленная разница
 * <p>
 * Если roundToInterval = false, то {@link Mesix.Message2.EditState#setTime(long)} получает время
 * в целых миллисекундах, а {@link Mesix.Message2.EditState#setDelay(long)} становится равен now()
 */
public final class EditTimeAdjuster {

    public final Clock clock;
    /**
     * The list is searched in order and the first match wins, so keep the entries ascending for
     * the nearest interval to be chosen.
     */
    public final List<Duration> intervals = CollectionsKt.o(new Duration[]{
            Duration.fromMillis(Duration.ofDefaults(0, 0, 10, 0, 11, null)),
            Duration.fromMillis(Duration.ofDefaults(0, 1, 0, 0, 13, null)),
            Duration.fromMillis(Duration.ofDefaults(0, 2, 0, 0, 13, null)),
            Duration.fromMillis(Duration.ofDefaults(0, 5, 0, 0, 13, null))
    });

    public EditTimeAdjuster(Clock clock) {
        Intrinsics.checkNotNullParameter(clock, "clock");
        this.clock = clock;
    }

    public final void update(Mesix.Message2.EditState editState) {
        Intrinsics.checkNotNullParameter(editState, "<this>");

        if (editState.isRoundToInterval()) {
            applyNearestInterval(editState);
        } else {
            applyCurrentTime(editState);
        }
    }

    /**
     * Keeps the edit time as it is, cut to whole milliseconds, and sets the delay to the current
     * clock reading.
     */
    public final void applyCurrentTime(Mesix.Message2.EditState editState) {
        long now = clock.now();
        long editTimeMillis = Duration.getInWholeMilliseconds(editState.getTime());

        editState.setDelay(now);
        editState.setTime(editTimeMillis);
    }

    public final void applyNearestInterval(Mesix.Message2.EditState editState) {
        // first interval that is not shorter than the current time
        Duration nearestInterval = null;
        // If the list is empty or no interval is long enough, nearestInterval stays null.
        Iterator<Duration> iterator = intervals.iterator();
        while (iterator.hasNext()) {
            Duration interval = iterator.next();
            if (Duration.compareTo(interval.getMillis(), editState.getTime()) >= 0) {
                nearestInterval = interval;
                break;
            }
        }

        // With no match the time is unchanged, so the difference below is 0 and the delay equals
        // now.
        long millis = nearestInterval == null ? editState.getTime() : nearestInterval.getMillis();
        long now = clock.now();
        // This reads the old time before setTime overwrites it. For example, if rounding adds 3000
        // ms and now is 100000, the delay becomes 97000.
        long delayFromNow = Duration.getInWholeMilliseconds(millis) - Duration.getInWholeMilliseconds(editState.getTime());
        long newNow = now - delayFromNow;

        editState.setDelay(newNow);
        editState.setTime(Duration.getInWholeMilliseconds(millis));
    }
}
