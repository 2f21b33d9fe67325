/*
 * Holds a camera's width and height, whether it has a flash unit, and its id.
 */
package unnamed

public class CameraSize(public val width: Double, public val height: Double, public val hasFlashUnit: Boolean, public val id: Long)
