package unnamed

/**
 * One page of the image viewer (ImageViewerModule's data sources give them, ImageViewerAdapter shows
 * them): the image, who sent it and when (as shown), and what its message offers (null: nothing but
 * saving and sharing the image).
 */
data class ImageItem(
    val imageInfo: ImageInfo,
    val from: String?,
    val sendTime: String?,
    val uiState: MessageUiState?,
)
