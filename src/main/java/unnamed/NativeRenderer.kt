/*
 * Declares what a native-backed renderer exposes: frame copy and upload, pixel readback, resizing,
 * clipping, scaling, colour fill, and pause, resume and release.
 */
package unnamed

import java.nio.ByteBuffer

internal interface NativeRenderer {
    fun copyFrame(rawFrameDest: ByteArray): Long
    fun flush()
    fun getFrameInfo(): FrameInfo
    fun getConfig(): RendererConfig

    fun pause()

    /**
     * The return type is nullable, so callers must handle a null buffer.
     */
    fun readPixels(fullImageData: ProcessedImage, pixelFormat: PixelFormat, params: ReadPixelsParams): ByteBuffer?

    fun release()

    fun resize(layoutW: Int, layoutH: Int)
    fun resume()

    fun setCallback(listener: RectsListener?)
    fun setClip(layoutW: Int, layoutH: Int, invert: Boolean)
    fun setScale(scale: Double)

    fun updateViewport(width: Int, height: Int, shift: Boolean)
    fun uploadFrame(dst: ProcessedImage, time: Long)
    fun fillColor(colorFillMode: Int, rectFillMode: Int, argbColor: Int)
}
