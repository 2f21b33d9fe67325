/*
 * Supplies the blocked-users brick for an activity. It suspends until the activity component is
 * available, then builds the brick from it.
 */
package unnamed

import android.app.Activity

class BlockedUsersFragment(
    activity: Activity,
    activityComponentAsync: AsyncValue<out ActivityComponent>,
) : ActivityBrick<BlockedUsersBrick>(activity, activityComponentAsync) {

    override suspend fun createBrick(): Brick {
        return activityComponentAsync
            .awaitValue()
            .blockedUsers()
            .build()
            .brick()
    }
}
