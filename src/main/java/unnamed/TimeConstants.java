package unnamed;

import java.util.concurrent.TimeUnit;

public final class TimeConstants {

    public static final long ONE_MINUTE_MILLIS = TimeUnit.MINUTES.toMillis(1);

    public static final long getOneMinuteMillis() {
        return ONE_MINUTE_MILLIS;
    }

    /** How long the call service stays in the foreground after its last notification before it stops itself. */
    public static final long callStopDelayMillis() {
        return TimeUnit.SECONDS.toMillis(10);
    }
}
