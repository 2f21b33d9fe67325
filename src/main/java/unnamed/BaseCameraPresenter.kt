/*
 * Base presenter that tracks one view and one camera host and forwards each lifecycle step to a
 * subclass hook. attach stores the host and calls onAttach before binding the view. detach unbinds
 * the view first, then clears the host. Each field is set to null before its hook runs, so hooks
 * receive the old value while the field already reads null.
 */
package unnamed

internal abstract class BaseCameraPresenter<VIEW : ViewContract<*>> : CameraController2<VIEW> {

    protected var view: VIEW? = null
        private set

    protected var cameraHost: CameraHost? = null
        private set

    final override fun detach() {
        release()
        clearCameraHost()
        Logger3.debug(toString(), "Detaching")
    }

    final override fun release() {
        val oldView = view
        view = null
        // onUnbindView gets null when no view was bound, for example when release runs twice.
        onUnbindView(oldView)
    }

    final override fun attach(view: VIEW, cameraHost: CameraHost) {
        Logger3.debug(toString(), "Attaching")
        setupCameraHost(cameraHost)
        bindView(view)
    }

    private fun setupCameraHost(cameraHost: CameraHost) {
        this.cameraHost = cameraHost
        onAttach(cameraHost)
    }

    final override fun bindView(view: VIEW) {
        this.view = view
        onBindView(view)
    }

    private fun clearCameraHost() {
        val host = cameraHost
        cameraHost = null
        onDetach(host)
    }

    protected abstract fun onAttach(cameraHost: CameraHost)

    protected abstract fun onDetach(cameraHost: CameraHost?)

    protected abstract fun onBindView(view: VIEW)

    protected abstract fun onUnbindView(view: VIEW?)
}
