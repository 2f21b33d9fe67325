/*
 * Shared presenter logic for a camera mode: it relays view events (focus taps, zoom, flash,
 * rotate, gallery, back) to the host's camera controller and pushes controller state back to the
 * view. Two coroutine lifetimes are kept apart. presenterContext is rebuilt on each onAttach and
 * cancelled on onDetach. viewScope is replaced on each onBindView and cancelled on onUnbindView,
 * so the collectors of zoom range, flash availability and gallery previews end with the bound
 * view. flashState cycles through flashStates and is pushed to both the view and the controller.
 */
package unnamed

import android.graphics.PointF
import android.util.Size
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext

internal abstract class BaseCameraModePresenter<VIEW : CameraModeView<*>>(
    private val cameraModeContext: CoroutineContext,
    val galleryDelegate: CameraMode?,
    val lastGalleryResource: FlowProvider?,
    flashStates: List<FlashMode2>
) : BaseCameraPresenter<VIEW>(), ActionListener<VIEW> {

    /**
     * Starts at the first offered mode, or null when the list is empty; while null, flash cycling
     * does nothing.
     */
    private var flashState: FlashMode2? = flashStates.firstOrNull()
    /**
     * Gets its own SupervisorJob, replacing any job in cameraModeContext, so cancelling it affects
     * only this presenter's work.
     */
    var presenterContext: CoroutineContext =
        cameraModeContext + SupervisorJob() + CoroutineName("presenter")
        private set
    var viewScope: CoroutineScope = CoroutineScope(
        presenterContext + SupervisorJob() + Dispatchers.Main.immediate
    )
        private set
    var flashStates: List<FlashMode2> = flashStates
        private set
    val cameraController get() = cameraHost?.cameraController

    override fun onUnbindView(view: VIEW?) {
        viewScope.cancel()
    }

    fun setFlashState(value: FlashMode2?) {
        view?.updateFlashIcon(value)
        flashState = value
    }

    override fun isPointInFocusArea(tap: PointF, size: Size): Boolean {
        val cameraController = cameraController ?: return false
        // Returns false without a controller or while the camera is not open (the session
        // focuses only then); otherwise focusing runs asynchronously in viewScope.
        if (cameraController.cameraState.value != CameraSession2.SessionState.OPENED) return false
        viewScope.launch {
            val focused = cameraController.focusAt(tap, size, true)
            view?.setFocusIndicatorActive(focused)
        }
        return true
    }

    override fun onGalleryClick() {
        galleryDelegate?.openGallery()
    }

    override fun onModeButtonClick() {
        val cameraController = cameraController ?: return
        // Does nothing while no flash state is set, for example after flash availability was
        // reported false.
        flashState?.also {
            // The next mode wraps around: with three modes and the current one at index 2, (2 + 1)
            // % 3 = 0. A mode missing from the list gives index -1, so the first mode follows.
            val nextFlashState = flashStates[(flashStates.indexOf(it) + 1) % flashStates.size]
            setFlashState(nextFlashState)
            flashState?.also(cameraController::setFlashMode)
        }
    }

    override fun onAttach(host: CameraHost) {
        // The old context is cancelled before it is replaced, so jobs from a previous attach end.
        presenterContext.cancel()
        presenterContext = cameraModeContext + SupervisorJob() + CoroutineName("presenter")
        val cameraController = host.cameraController
        flashState?.also(cameraController::setFlashMode)
    }

    override fun onBackPressed() {
        cameraHost?.onBackPressed()
    }

    override fun onRotateClick() {
        cameraController?.toggleCamera()
    }

    override fun onDetach(host: CameraHost?) {
        presenterContext.cancel()
        host?.cameraController?.setFlashMode(FlashMode2.OFF)
    }

    /**
     * Only the stored state and the icon change; the controller gets the mode on the next cycle
     * click or attach.
     */
    fun changeFlashStates(newStates: List<FlashMode2>, fallback: FlashMode2 = FlashMode2.OFF) {
        flashStates = newStates
        setFlashState(fallback)
    }

    override fun onZoomChanged(zoom: Float) {
        cameraController?.setZoom(zoom)
    }

    fun resetZoom() {
        view?.updateZoom(0f)
        // The controller applies a zoom at once, so there is no ongoing zoom to stop first.
        cameraController?.setZoom(0f)
    }

    fun initGalleryListener(view: VIEW) {
        // Without a resource provider or flow, the button is hidden. Otherwise each emission shows
        // it, and only Success results set the preview, on the IO dispatcher.
        lastGalleryResource?.get()?.onEach {
            view.setGalleryButtonVisible(true)
            if (it is Result2.Success) {
                withContext(Dispatchers.IO) {
                    view.setPreviewImage(it.value)
                }
            }
        }?.launchIn(viewScope) ?: view.setGalleryButtonVisible(false)
    }

    override fun onBindView(view: VIEW) {
        // Replaces the scope so collectors of a previous view stop; the new scope derives from the
        // view itself.
        viewScope.cancel()
        viewScope = view + SupervisorJob()
        view.updateFlashIcon(flashState)
        cameraController?.also { cameraController ->
            view.updateZoom(cameraController.zoomLevel.value)
            cameraController.minZoom.combine(
                cameraController.maxZoom
            ) { zoom1, zoom2 ->
                view.onZoomRangeChanged(zoom1..zoom2)
            }.launchIn(viewScope)
            // photoSupported is the camera's flash availability (characteristics' flash and the
            // device config's flash support). Each availability change resets flash to the first
            // mode, or null when unavailable.
            cameraController.photoSupported.onEach {
                setFlashState(if (it) flashStates.firstOrNull() else null)
            }.launchIn(viewScope)
        }
        initGalleryListener(view)
    }
}
