/*
 * Receives each captured Image together with the controller of the camera that produced it.
 */
package unnamed

import android.media.Image

internal interface ImageListener {
    fun onImage(image: Image, camera: CameraController)
}
