package unnamed

/**
 * Puts a flash mode into the camera's capture requests.
 */
internal interface FlashController {
    fun setFlashMode(flashMode: FlashMode)
}
