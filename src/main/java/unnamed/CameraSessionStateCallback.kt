package unnamed

import android.hardware.camera2.CameraCharacteristics

class CameraSessionStateCallback(
    characteristics: CameraCharacteristics,
    private val cameraListener: CameraListener,
) : CameraCaptureController.StateListener {

    /**
     * Characteristics are read once at construction and the same object is reused for every
     * callback.
     */
    private val cameraInfo: CameraCharacteristics2 =
        CameraCharacteristics2(
            isFlashSupported = CameraCharacteristicsUtils.isFlashSupported(characteristics),
            sensorOrientation = CameraCharacteristicsUtils.getSensorOrientation(characteristics),
            minZoom = CameraCharacteristicsUtils.getMinZoom(characteristics),
            maxZoom = CameraCharacteristicsUtils.getMaxZoom(characteristics)
        )

    override fun onStateChanged(
        session: CameraCaptureController,
        state: CameraCaptureController.CameraState
    ) {
        // Open reports the camera as ready and Configured as not ready. Every other state is
        // ignored and nothing is sent.
        when (state) {
            CameraCaptureController.CameraState.OpenState -> {
                cameraListener.onCameraStateChanged(
                    cameraIsReady = true,
                    cameraCharacteristics = cameraInfo
                )
            }
            CameraCaptureController.CameraState.ConfiguredState -> {
                cameraListener.onCameraStateChanged(
                    cameraIsReady = false,
                    cameraCharacteristics = cameraInfo
                )
            }
            else -> {}
        }
    }
}
