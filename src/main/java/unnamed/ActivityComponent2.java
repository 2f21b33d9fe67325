/*
 * Exposes an Activity from a component created by its nested Builder.
 */
package unnamed;

import android.app.Activity;

public interface ActivityComponent2 {
    Activity getActivity();

    interface Builder {
        ActivityComponent2 build();
    }
}
