/*
 * Contract for attaching to and detaching from an Activity; either call may throw.
 */
package unnamed;

import android.app.Activity;

public interface ActivityLifecycleSubscriber {
    void subscribe(Activity activity) throws Throwable;

    void unsubscribe(Activity activity) throws Throwable;
}
