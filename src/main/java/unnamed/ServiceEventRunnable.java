/*
 * Runnable that captures a measurement service, a BundleCallback, two strings and a flag. When
 * run, it forwards the last four to V on the object that L returns from the service's a field.
 */
package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceEventRunnable implements Runnable {
    public final AppMeasurementDynamiteService service;
    public final BundleCallback callback;
    public final String firstString;
    public final String secondString;
    public final boolean flag;

    public ServiceEventRunnable(AppMeasurementDynamiteService service, BundleCallback callback, String firstString, String secondString, boolean flag) {
        this.service = service;
        this.callback = callback;
        this.firstString = firstString;
        this.secondString = secondString;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // The arguments go to V in constructor order: callback, firstString, secondString, flag.
        this.service.a.L().V(this.callback, this.firstString, this.secondString, this.flag);
    }
}
