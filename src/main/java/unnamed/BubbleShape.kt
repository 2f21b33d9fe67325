package unnamed

/** The corner radii of a message's bubble, in pixels (a gallery's images are cut to it). */
data class BubbleShape(val topLeft: Float, val topRight: Float, val bottomRight: Float, val bottomLeft: Float) {
    /** The same shape for a right-to-left layout: left and right swapped. */
    fun mirror(): BubbleShape = BubbleShape(topRight, topLeft, bottomLeft, bottomRight)
}
