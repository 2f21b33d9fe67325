/*
 * Declares checks of whether any camera, or one camera id, is excluded.
 */
package unnamed

internal interface CameraExclusionFilter {
    public fun hasExcludedCamera(exclude: CameraController): Boolean
    fun isCameraExcluded(cameraId: String, exclude: CameraController): Boolean
}
