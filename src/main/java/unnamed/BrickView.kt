package unnamed

import android.view.View

/**
 * A frame that shows one brick at a time: [start] puts the brick's view in it (in place of the one
 * before) and has the brick follow that view's life.
 */
class BrickView(private val frame: CustomFrameView) {

    fun view(): View = frame

    fun start(brick: BaseBrick) {
        val view = brick.getView()
        if (view.parent === frame) {
            return
        }
        frame.removeAllViews()
        frame.addView(view)
        brick.bindToView()
    }
}
