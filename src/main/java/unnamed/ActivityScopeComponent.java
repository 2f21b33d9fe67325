package unnamed;

import android.app.Activity;

/** What lives as long as one messenger activity, before its profile is known. */
public interface ActivityScopeComponent {
    ActivityTracker activityTracker();

    interface Builder {
        Builder activity(Activity activity);

        ActivityScopeComponent build();
    }
}
