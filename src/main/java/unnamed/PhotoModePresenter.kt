package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * The photo mode's presenter: its shutter asks [mode] for a photo, its gallery button opens the
 * gallery (shown only with a [galleryProvider]), the flash button cycles OFF, AUTO, ON; the rest
 * (focus, zoom, flash, gallery button) is the camera modes' own ([BaseCameraModePresenter]).
 */
internal class PhotoModePresenter(
    scope: CoroutineScope,
    private val mode: PhotoModeContract,
    galleryProvider: FlowProvider?,
) : BaseCameraModePresenter<StateEvent>(
    cameraModeContext = scope.coroutineContext,
    galleryDelegate = mode,
    lastGalleryResource = galleryProvider,
    flashStates = listOf(FlashMode2.OFF, FlashMode2.AUTO, FlashMode2.ON),
), StateObserver2 {

    /** True while a photo is being taken. */
    var isFlashModeEnabled = false

    override fun handleError(rotation: Rotation) {
        mode.takePhoto(rotation)
    }
}
