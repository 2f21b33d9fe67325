/*
 * Hands out camera layout resource ids through getters that read R on each access.
 */
package unnamed

/**
 * Layouts of the camera screens.
 */
internal object LayoutId {
    val errorFragment: Int get() = R.layout.eye_camera_error_fragment
    val errorView: Int get() = R.layout.eye_camera_error_view
    val videoCameraMode: Int get() = R.layout.eye_video_camera_mode
}
