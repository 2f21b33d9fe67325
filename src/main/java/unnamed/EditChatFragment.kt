/*
 * Builds the edit-chat subcomponent for this brick once the activity component is ready, wiring in
 * the brick, its dependencies and its arguments.
 */
package unnamed

import android.app.Activity

internal class EditChatFragment(
    activity: Activity,
    activityComponentAsync: AsyncValue<ActivityComponent>
) : ActivityBrick<FragmentModule>(activity, activityComponentAsync) {

    override suspend fun createBrick(): FragmentSubcomponent {
        // Suspends until the activity component is available, so brick creation cannot finish
        // earlier.
        val activityComponent = activityComponentAsync.awaitValue()

        return activityComponent.editChatBuilder()
            .brick(this)
            .fragmentModule(dependencies)
            .arguments(arguments)
            .build()
            .subcomponent()
    }

}
