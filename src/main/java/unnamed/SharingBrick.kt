/*
 * Builds the sharing view once the activity component is ready, passing this brick as host along
 * with its arguments and ignore setting.
 */
package unnamed

import android.app.Activity

class SharingBrick(
    activity: Activity,
    activityComponentAsync: AsyncValue<ActivityComponent>
): ActivityBrick<SharingArguments>(activity, activityComponentAsync) {

    override suspend fun createBrick(): SharingViewBrick {
        val component = activityComponentAsync().awaitValue()

        return component.sharingBuilder()
            .host(this)
            .arguments(arguments())
            .ignore(ignore())
            .build()
            .brick()
    }
}
