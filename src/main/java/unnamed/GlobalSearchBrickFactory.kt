/*
 * Builds the global search brick by awaiting the activity component, then passing this brick and
 * its search arguments through a component builder.
 */
package unnamed

import android.app.Activity
import kotlinx.coroutines.Deferred

internal class GlobalSearchBrickFactory(
    activity: Activity,
    activityComponentAsync: Deferred<ActivityComponent>
) : ActivityBrick<SearchArguments>(activity, activityComponentAsync) {

    override suspend fun createBrick(): GlobalSearchBrick {
        return activityComponentAsync.await().componentBuilder()
            .brick(this)
            .dependencies(args)
            .build()
            .component()
    }
}
