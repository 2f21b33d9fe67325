package app.size

/** The size in pixels an image is wanted at. */
data class ImageSize(val width: Int, val height: Int)
