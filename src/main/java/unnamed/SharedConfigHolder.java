/*
 * Lazily created single holder for the latest cwa value. updateIfNewer replaces current only when
 * it is unset or newConfig has a larger n(), so with n() 3 stored a new 3 is ignored and a 5
 * taken, while null resets current to DEFAULT.
 */
package unnamed;

public final class SharedConfigHolder {
    public static final cwa DEFAULT = new cwa(0, false, false, 0, 0);
    public static SharedConfigHolder instance;
    public cwa current;

    public final synchronized void updateIfNewer(cwa newConfig) {
        if (newConfig == null) {
            current = DEFAULT;
            return;
        }

        if (current == null || current.n() < newConfig.n()) {
            current = newConfig;
        }
    }

    public static synchronized SharedConfigHolder getInstance() {
        if (instance == null) {
            instance = new SharedConfigHolder();
        }
        return instance;
    }

    public cwa getCurrent() {
        return current;
    }
}
