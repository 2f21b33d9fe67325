package unnamed

import androidx.lifecycle.Lifecycle

/** The graph of the media browser screen (its builder is the activity component's brickComponentBuilder()). */
interface MediaBrowserComponent {
    val component: MediaBrowserBrick

    interface Builder {
        fun brickContext(arguments: BrickContext): Builder
        fun imageBinder(imageBinder: ImageBinder): Builder
        /** The screen's lifecycle: the browser reads the chat while it lasts. */
        fun parentLifecycle(lifecycle: Lifecycle): Builder
        fun build(): MediaBrowserComponent
    }
}
