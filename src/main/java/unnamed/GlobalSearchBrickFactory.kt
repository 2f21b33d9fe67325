package unnamed

import android.app.Activity

internal class GlobalSearchBrickFactory(
    activity: Activity,
    activityComponentAsync: AsyncValue<ActivityComponent>
) : ActivityBrick<GlobalSearchArguments>(activity, activityComponentAsync) {

    /**
     * Suspends until the activity component is ready, then builds a component for this brick.
     */
    override suspend fun createBrick(): GlobalSearchBrick {
        return activityComponentAsync.awaitValue().componentBuilder()
            .brick(this)
            .dependencies(brickArgs)
            .build()
            .component()
    }
}
