/*
 * A thread-list brick with a fixed layout id: it waits for the activity component, builds a
 * subcomponent from the dependencies and this brick, and returns the brick that subcomponent
 * provides.
 */
package unnamed

import android.app.Activity

class ThreadListFragment(activity: Activity, activityComponentAsync: AsyncValue<ActivityComponent>)
    : ActivityBrick<ThreadListParams>(activity, activityComponentAsync) {
    override val layoutId: Int = ViewIds.threadListLayout

    override suspend fun createBrick(): BaseBrick {
        // Suspends until the activity component is ready.
        val activityComponent = activityComponentAsync.awaitValue()
        return activityComponent.threadListBuilder()
            .dependencies(dependencies)
            .brick(this)
            .build()
            .brick()

    }
}
