/*
 * Builds its brick by waiting for the activity component, then passing this fragment, its
 * arguments and its scope to the request-user builder.
 */
package unnamed

import android.app.Activity

class RequestUserForActionFragment(
    activity: Activity,
    activityComponentAsync: ValueHolder<out ActivityComponent>
) : ActivityBrick<RequestUserForActionArguments>(activity, activityComponentAsync) {

    override suspend fun createBrick(): ContactsPermissionBrick = activityComponentAsync
        .awaitValue()
        .requestUserForActionBuilder()
        .fragment(this)
        .arguments(fragmentArguments)
        .scope(fragmentScope)
        .build()
        .brick()
}
