/*
 * Builds the auth fullscreen brick: it suspends until the activity component is ready, then passes
 * the current params to its builder.
 */
package unnamed

import android.app.Activity

class AuthFullscreenBrickFactory(
    activity: Activity,
    activityComponentAsync: AsyncValue<ActivityComponent>
) : ActivityBrick<AuthFullscreenParams>(activity, activityComponentAsync) {

    override suspend fun createBrick(): BaseBrick {
        val activityComponent = getComponentAsync().awaitValue()
        return activityComponent.authFullscreenBuilder().params(getParams()).build().brick()
    }
}
