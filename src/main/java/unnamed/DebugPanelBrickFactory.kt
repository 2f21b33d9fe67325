/*
 * Builds the debug panel brick by suspending until the activity component arrives, then going
 * through that component's debug panel builder.
 */
package unnamed

import android.app.Activity

class DebugPanelBrickFactory(activity: Activity, activityComponentAsync: ValueHolder<out ActivityComponent>) : ActivityBrick<DebugPanelBrick>(activity, activityComponentAsync) {

    override suspend fun createBrick(): BaseBrick {
        val activityComponent = activityComponentAsync.awaitValue()
        return activityComponent.debugPanelComponentBuilder().build().component()
    }

}
