package unnamed;

import java.util.concurrent.TimeUnit;

public final class TimeConstants {

    public static final long ONE_MINUTE_MILLIS = TimeUnit.MINUTES.toMillis(1);

    public static final long getOneMinuteMillis() {
        return ONE_MINUTE_MILLIS;
    }
}
