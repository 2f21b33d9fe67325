package unnamed

/**
 * The video mode as its presenter sees it: the shutter starts and stops its recording; it is
 * also the camera mode that opens the gallery.
 */
internal interface StatusListener : CameraMode {
    fun stopRecording()
    fun startRecording(rotation: Rotation)
}
