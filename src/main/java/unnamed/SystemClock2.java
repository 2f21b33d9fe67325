package unnamed;

/**
 * Implementation of {@link p22} backed by the system clock.
 */
public class SystemClock2 implements p22 {

    public static SystemClock2 instance;

    /**
     * Created on the first call and reused after that; the check is not synchronized.
     */
    public static SystemClock2 getInstance() {
        if (instance == null) {
            instance = new SystemClock2();
        }
        return instance;
    }

    @Override
    public long currentTimeMillis() {
        // Wall-clock time, which moves when the system time is changed.
        return System.currentTimeMillis();
    }
}
