package unnamed

/**
 * VIEW is the view type accepted by attach and bindView.
 */
internal interface CameraController2<VIEW> {

    /**
     * Binds to the view and the camera host.
     */
    fun attach(view: VIEW, cameraHost: CameraHost)

    /**
     * Unbinds everything.
     */
    fun detach()

    /**
     * Binds to a new view.
     */
    fun bindView(view: VIEW)

    /**
     * Tears down everything.
     */
    fun release()
}
