package unnamed

/** A camera mode that can take its media from the device's gallery instead. */
internal interface CameraMode {
    fun openGallery()
}
