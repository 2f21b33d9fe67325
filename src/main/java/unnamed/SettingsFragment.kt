package unnamed

import android.app.Activity
import kotlinx.coroutines.Deferred

class SettingsFragment(activity: Activity, activityComponentAsync: Deferred<ActivityComponent>) : ActivityBrick<PreferenceReader>(activity, activityComponentAsync) {

    /**
     * Waits for the activity component, then builds the brick around this activity.
     */
    override suspend fun createBrick() =
        activityComponentAsync.await().builder().activity(activity).preferenceReader(preferenceReader).build().brick
}
