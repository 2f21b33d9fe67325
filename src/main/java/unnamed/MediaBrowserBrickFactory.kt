/*
 * Builds a media browser brick from the activity component, routing image taps to the image viewer
 * and parenting the brick to the view lifecycle.
 */
package unnamed

import android.app.Activity
import android.widget.ImageView
import com.yandex.messaging.ui.imageviewer.ImageViewerArgs

class MediaBrowserBrickFactory(
    activity: Activity,
    activityComponentAsync: AsyncValue<ActivityComponent>,
) : ActivityBrick<BrickContext>(activity, activityComponentAsync) {
    override suspend fun createBrick(): BaseBrick {
        // Suspends until the asynchronously supplied activity component is available.
        val activityComponent = activityComponentAsync().awaitValue()
        return activityComponent.brickComponentBuilder()
            .brickContext(args)
            .imageBinder { args: ImageViewerArgs, view: ImageView ->
                activityComponent.imageViewerRouter().open(
                    Intention.ContactInfo,
                    args,
                    view,
                    ImageOpenSource.IMAGE_PREVIEW_FROM_MEDIABROWSER
                )
            }
            .parentLifecycle(viewLifecycleOwner.lifecycle)
            .build()
            .component
    }
}
