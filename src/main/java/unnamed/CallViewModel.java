/*
 * Keeps one CallHolder, built from U() on the first getHolder call and reused by every later call.
 */
package unnamed;

import android.app.Application;

public class CallViewModel extends kf {
    public CallHolder holder;

    public CallViewModel(Application application) {
        super(application);
    }

    public CallHolder getHolder() {
        if (holder == null) {
            holder = new CallHolder(U());
        }
        return holder;
    }
}
