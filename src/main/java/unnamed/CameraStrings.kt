package unnamed

/** The texts of the camera permission request. */
internal object CameraStrings {
    val cameraPermissionReason = R.string.eye_permission_title
    val cameraPermissionHint = R.string.eye_permission_camera_description
}
