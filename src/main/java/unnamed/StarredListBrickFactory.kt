/*
 * Creates the starred list brick once the activity component is available, passing this factory
 * and its argument to the component builder before building.
 */
package unnamed

import android.app.Activity

class StarredListBrickFactory(activity: Activity, activityComponentAsync: ValueHolder<out ActivityComponent>) : ActivityBrick<StarredListBrick>(activity, activityComponentAsync) {

    override suspend fun createBrick(): StarredListContentBrick {
        val activityComponent = activityComponentAsync.awaitValue()
        return activityComponent.starredListComponentBuilder()
            .activityBrick(this)
            .argument(getArgument())
            .build()
            .component()
    }
}
