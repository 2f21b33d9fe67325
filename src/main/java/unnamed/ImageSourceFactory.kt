package unnamed

/** Makes the consumer of one camera's images (the photo consumer, the renderer's frame source). */
internal fun interface ImageSourceFactory {
    fun create(access: CameraController): ImageListener
}
