/*
 * Provides the main looper: get passes LooperHolder.INSTANCE.getLooper() through gq9.e on every
 * call. The single instance is held in a nested holder class, so it is created on first use under
 * the JVM's class initialisation guarantee.
 */
package unnamed;

import android.os.Looper;

public final class MainLooperProvider implements vi4<Looper> {

    public static final class InstanceHolder {
        public static final MainLooperProvider INSTANCE = new MainLooperProvider();

        public static MainLooperProvider sharedInstance() {
            return INSTANCE;
        }
    }

    @Override
    public Looper get() {
        return createMainLooper();
    }

    public static MainLooperProvider getInstance() {
        return InstanceHolder.sharedInstance();
    }

    public static Looper createMainLooper() {
        return gq9.e(LooperHolder.INSTANCE.getLooper());
    }
}
