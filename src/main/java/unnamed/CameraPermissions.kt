package unnamed

/** The texts of the storage permission request a camera mode makes before opening the gallery. */
internal object CameraPermissions {
    val storageRequestCode = R.string.eye_permission_title
    val storageRequestCause = R.string.eye_permission_storage_description
}
