/*
 * Forwards camera session state changes to a listener, along with camera capabilities read once
 * from the given characteristics. An open session is reported as ready and a configured session as
 * not ready; every other state is ignored.
 */
package unnamed

import android.hardware.camera2.CameraCharacteristics

internal class CameraSessionStateCallback(
    characteristics: CameraCharacteristics,
    private val cameraListener: CameraListener,
) : EyeCameraSession.CameraStateListener {

    /**
     * Built once at construction, so every callback passes the same capability snapshot rather
     * than reading the characteristics again.
     */
    private val cameraInfo: CameraCharacteristics2 =
        CameraCharacteristics2(
            supportsFlash = CameraCharacteristicsUtils.isFlashSupported(characteristics),
            sensorOrientation = CameraCharacteristicsUtils.getSensorOrientation(characteristics),
            minZoom = CameraCharacteristicsUtils.getMinZoom(characteristics),
            maxZoom = CameraCharacteristicsUtils.getMaxZoom(characteristics)
        )

    override fun onStateChanged(
        session: CameraCaptureController,
        state: EyeCameraSession.State
    ) {
        when (state) {
            EyeCameraSession.State.OpenState -> {
                cameraListener.onCameraStateChanged(
                    cameraIsReady = true,
                    cameraCharacteristics = cameraInfo
                )
            }
            EyeCameraSession.State.ConfiguredState -> {
                cameraListener.onCameraStateChanged(
                    cameraIsReady = false,
                    cameraCharacteristics = cameraInfo
                )
            }
            else -> {}
        }
    }
}
