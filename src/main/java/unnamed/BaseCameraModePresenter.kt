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

abstract class BaseCameraModePresenter<VIEW : CameraModeView<*>>(
    private val cameraModeContext: CoroutineContext,
    val galleryDelegate: GalleryDelegate?,
    val lastGalleryResource: FlowProvider?,
    flashStates: List<FlashMode>
) : BaseCameraPresenter<VIEW>(), ActionListener<VIEW> {

    /**
     * Starts at the first listed mode; null when the list is empty, which disables cycling.
     */
    private var flashState: FlashMode? = flashStates.firstOrNull()
    /**
     * Replaced on every host attach, so jobs tied to an earlier host get cancelled.
     */
    final override var presenterContext: CoroutineContext =
        cameraModeContext + SupervisorJob() + CoroutineName("presenter")
        private set
    var viewScope: CoroutineScope = CoroutineScope(
        presenterContext + SupervisorJob() + Dispatchers.Main.immediate
    )
        private set
    var flashStates: List<FlashMode> = flashStates
        private set
    private val view get() = attachedView()
    val cameraController get() = attachedHost()?.cameraController

    override fun onViewDetached(view: VIEW) {
        viewScope.cancel()
    }

    fun setFlashState(value: FlashMode?) {
        // The view is updated before the field; with no attached view only the field changes.
        view?.setFlashState(value)
        flashState = value
    }

    override fun onFocusChange(tap: PointF, size: Size): Boolean {
        val cameraController = cameraController ?: return false
        // Returns false without a controller or focus support; otherwise focusing runs
        // asynchronously in viewScope.
        if (!cameraController.isFocusSupported().value) return false
        viewScope.launch {
            val focused = cameraController.focus(tap, size, true)
            view?.onFocusResult(focused)
        }
        return true
    }

    override fun onGalleryClose() {
        galleryDelegate?.onGalleryClose()
    }

    override fun cycleFlash() {
        val cameraController = cameraController ?: return
        flashState?.also {
            // Wraps around: with three modes and the last current, (2 + 1) % 3 = 0 gives the
            // first. A mode missing from the list gives index -1, so the first mode.
            val nextFlashState = flashStates[(flashStates.indexOf(it) + 1) % flashStates.size]
            setFlashState(nextFlashState)
            // Reads the field after setFlashState so the controller gets the value just stored.
            flashState?.also(cameraController::setFlashMode)
        }
    }

    override fun onHostAttached(host: CameraHost) {
        // Cancel the previous host's jobs before building a fresh context.
        presenterContext.cancel()
        presenterContext = cameraModeContext + SupervisorJob() + CoroutineName("presenter")
        val cameraController = host.cameraController
        flashState?.also(cameraController::setFlashMode)
    }

    override fun onBackPressed() {
        attachedHost()?.onBackPressed()
    }

    override fun onHostDetached(host: CameraHost?) {
        presenterContext.cancel()
        // Flash is forced off when the host leaves.
        host?.cameraController?.setFlashMode(FlashMode.OFF)
    }

    fun changeFlashStates(newStates: List<FlashMode>, fallback: FlashMode = FlashMode.OFF) {
        flashStates = newStates
        setFlashState(fallback)
    }

    override fun onZoomChanged(zoom: Float) {
        cameraController?.setZoom(zoom)
    }

    override fun resetZoom() {
        view?.setZoom(0f)
        cameraController?.apply {
            // Stops any ongoing zoom so it cannot override the reset.
            stopZoom()
            setZoom(0f)
        }
    }

    fun initGalleryListener(view: VIEW) {
        // No provider or no flow hides the gallery button; any emission shows it, but only a
        // Success has a preview.
        lastGalleryResource?.get()?.onEach {
            view.setGalleryButtonVisible(true)
            if (it is Result2.Success) {
                withContext(Dispatchers.IO) {
                    view.showGalleryPreview(it.value)
                }
            }
        }?.launchIn(viewScope) ?: view.setGalleryButtonVisible(false)
    }

    open fun onViewAttached(view: VIEW) {
        // The old scope is cancelled first; the view itself then serves as the new scope.
        viewScope.cancel()
        viewScope = view + SupervisorJob()
        view.setFlashState(flashState)
        cameraController?.also { cameraController ->
            view.setZoom(cameraController.currentZoom().value)
            cameraController.minZoom.combine(
                cameraController.maxZoom
            ) { zoom1, zoom2 ->
                view.setZoomRange(zoom1..zoom2)
            }.launchIn(viewScope)
            cameraController.isFlashAvailable().onEach {
                // Each availability change resets flash to the first mode, or null when
                // unavailable.
                setFlashState(if (it) flashStates.firstOrNull() else null)
            }.launchIn(viewScope)
        }
        initGalleryListener(view)
    }
}
