package unnamed

/** What the photo mode's presenter asks of its mode. */
internal interface PhotoModeContract : CameraMode {
    fun takePhoto(orientation: Rotation)
}
