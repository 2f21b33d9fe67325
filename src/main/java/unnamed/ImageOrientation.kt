/*
 * Pairs a flip flag with a rotation in degrees; identity is unflipped with zero rotation.
 */
package unnamed

class ImageOrientation(val isFlipped: Boolean, val rotationDegrees: Int) {

    companion object {
        val identity: ImageOrientation = ImageOrientation(false, 0)
    }
}
