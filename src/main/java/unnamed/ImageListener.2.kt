package unnamed

import android.media.Image

/**
 * Callback that receives an Image together with a CameraController.
 */
interface ImageListener {
    fun onImage(image: Image, cameraController: CameraController)
}
