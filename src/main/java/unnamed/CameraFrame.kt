package unnamed

/** A raw frame the renderer hands out: its bytes and its timestamp. */
internal class CameraFrame(val data: ByteArray, val timestamp: Long)
