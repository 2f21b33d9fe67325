package unnamed

import android.graphics.PointF
import android.util.Size
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The photo mode's presenter: its shutter asks [mode] for a photo, its gallery button opens the
 * gallery (shown only with a [galleryProvider]), the flash button cycles OFF, AUTO, ON.
 */
internal class PhotoModePresenter(
    private val scope: CoroutineScope,
    private val mode: PhotoModeContract,
    private val galleryProvider: FlowProvider?,
) : BaseCameraPresenter<StateEvent>(), StateObserver2 {

    /** True while a photo is being taken. */
    var isFlashModeEnabled = false

    private val flashModes = listOf(FlashMode2.OFF, FlashMode2.AUTO, FlashMode2.ON)
    private var flashMode = flashModes.first()

    override fun handleError(rotation: Rotation) {
        mode.takePhoto(rotation)
    }

    override fun onBackPressed() {
        cameraHost?.onBackPressed()
    }

    override fun onRotateClick() {
        cameraHost?.cameraController?.toggleCamera()
    }

    override fun onModeButtonClick() {
        flashMode = flashModes[(flashModes.indexOf(flashMode) + 1) % flashModes.size]
        cameraHost?.cameraController?.setFlashMode(flashMode)
        view?.updateFlashIcon(flashMode)
    }

    override fun isPointInFocusArea(point: PointF, size: Size): Boolean {
        val cameraController = cameraHost?.cameraController ?: return false
        scope.launch {
            val focused = cameraController.focusAt(point, size, false)
            view?.setFocusIndicatorActive(focused)
        }
        return true
    }

    override fun onGalleryClick() {
        mode.openGallery()
    }

    override fun onZoomChanged(zoom: Float) {
        cameraHost?.cameraController?.setZoom(zoom)
    }

    override fun onAttach(cameraHost: CameraHost) {
        cameraHost.cameraController.setFlashMode(flashMode)
    }

    override fun onDetach(cameraHost: CameraHost?) {
        cameraHost?.cameraController?.setFlashMode(FlashMode2.OFF)
    }

    override fun onBindView(view: StateEvent) {
        view.updateFlashIcon(flashMode)
        cameraHost?.cameraController?.let { cameraController ->
            cameraController.minZoom.combine(cameraController.maxZoom) { min, max -> min..max }
                .onEach(view::onZoomRangeChanged)
                .launchIn(view)
        }
        // Without a provider the gallery button stays hidden; each gallery change shows its latest item.
        view.setGalleryButtonVisible(false)
        galleryProvider?.get()?.onEach {
            view.setGalleryButtonVisible(true)
            if (it is Result2.Success) {
                withContext(Dispatchers.IO) { view.setPreviewImage(it.value) }
            }
        }?.launchIn(view)
    }

    override fun onUnbindView(view: StateEvent?) {}
}
