/*
 * Presents the flash modes a camera mode offers to its FlashModeView. The base presenter starts
 * with OFF, AUTO and ON, and the list is narrowed to OFF and ON whenever the camera controller
 * reports that flash is not enabled. The list is set once from the current value when a host
 * attaches and again on each emission while a view is attached. Orientation changes go straight to
 * the delegate.
 */
package unnamed

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.coroutines.CoroutineContext

class FlashModePresenter(
    coroutineContext: CoroutineContext,
    private val delegate: FlashModeDelegate,
    lastGalleryResource: LastGalleryResourceProvider,
) : BaseCameraModePresenter<FlashModeView>(
    coroutineContext,
    delegate,
    lastGalleryResource,
    listOf(
        FlashMode.OFF,
        FlashMode.AUTO,
        FlashMode.ON,
    )
), FlashModeHandler {

    override fun onViewAttached(view: FlashModeView) {
        super.attachView(view)
        // Collection runs in viewScope, so it lasts only as long as the view; if no host or
        // controller is set yet, nothing is collected.
        host?.cameraController?.flashEnabledState()?.onEach(::setFlashModes)?.launchIn(viewScope)
    }

    private fun setFlashModes(isFlashEnabled: Boolean) {
        // For example, false gives [OFF, ON] and true gives [OFF, AUTO, ON]; the null entry is
        // dropped by filterNotNull.
        applyFlashStates(
            listOf(
                FlashMode.OFF,
                if (isFlashEnabled) FlashMode.AUTO else null,
                FlashMode.ON,
            ).filterNotNull()
        )
    }

    override fun onHostAttached(host: CameraHost) {
        super.onHostAttached(host)
        val isFlashEnabled = host.cameraController.flashEnabledState().value
        setFlashModes(isFlashEnabled)
    }

    override fun onOrientationChanged(orientation: Orientation) {
        delegate.onOrientationChanged(orientation)
    }

    /**
     * Does nothing when no view is attached.
     */
    fun setFlashModeEnabled(enabled: Boolean) {
        view?.setFlashModeEnabled(enabled)
    }
}
