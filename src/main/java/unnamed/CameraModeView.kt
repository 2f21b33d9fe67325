package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * The controls of a camera mode over its preview, as its presenter drives them. Its coroutines
 * live until the view is reset.
 */
internal interface CameraModeView<PRESENTER> : ViewContract<PRESENTER>, CoroutineScope {
    fun updateFlashIcon(flashMode: FlashMode2?)
    fun onZoomRangeChanged(zoomRange: ClosedRange<Float>)
    fun setModeSwitcherExpanded(expand: Boolean)
    fun setFocusIndicatorActive(isActive: Boolean)
    fun setGalleryButtonVisible(visible: Boolean)
    fun setPreviewImage(request: ThumbnailRequest?)
    /** Shows [zoom], as a fraction 0..1 of the zoom range. */
    fun updateZoom(zoom: Float)
}
