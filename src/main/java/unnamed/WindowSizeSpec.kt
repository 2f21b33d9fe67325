package unnamed

import android.util.Size

/**
 * Both bounds are nullable and computed from the given CameraController.
 */
internal interface WindowSizeSpec {

    fun getMinSize(access: CameraController): Size?
    fun getMaxSize(access: CameraController): Size?

}
