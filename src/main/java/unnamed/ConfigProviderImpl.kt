package unnamed

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.CamcorderProfile
import android.os.Build

/**
 * Builds the config of the back and the front camera from the device's camera2 characteristics,
 * with the per-device config applied: a camera it disables is unavailable, its frame rate range
 * wins over the selected one, and its flash flags can turn flash or auto flash off.
 */
internal class ConfigProviderImpl(
    private val context: Context,
    override val overrideConfig: DeviceOverrideConfig?,
    private val observer: ConfigObserver,
) : CameraConfigProvider {

    private val back: CameraHardwareConfig? by lazy { buildConfig(LensFacing.BACK) }
    private val front: CameraHardwareConfig? by lazy { buildConfig(LensFacing.FRONT) }

    override val baseCameraConfig: CameraHardwareConfig?
        get() = back ?: front

    override fun backConfig(): CameraHardwareConfig? = back

    override fun frontConfig(): CameraHardwareConfig? = front

    private fun buildConfig(facing: LensFacing): CameraHardwareConfig? {
        val config = runCatching { findCamera(facing) }
            .onFailure { Logger3.warn("ConfigProviderImpl", "Couldn't read the $facing camera", it) }
            .getOrNull()
        observer.onCameraConfig(facing, config)
        return config
    }

    private fun findCamera(facing: LensFacing): CameraHardwareConfig? {
        val override = when (facing) {
            LensFacing.BACK -> overrideConfig?.backCameraConfig
            LensFacing.FRONT -> overrideConfig?.frontCameraConfig
            LensFacing.NONE -> return null
        }
        if (override?.isEnabled == false) return null
        val lensFacing = if (facing == LensFacing.BACK) {
            CameraCharacteristics.LENS_FACING_BACK
        } else {
            CameraCharacteristics.LENS_FACING_FRONT
        }
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        for (id in manager.cameraIdList) {
            val characteristics = manager.getCameraCharacteristics(id)
            if (characteristics.get(CameraCharacteristics.LENS_FACING) != lensFacing) continue
            val profile = camcorderProfile(id) ?: continue
            val frameRateRange = override?.frameRateRange
                ?: FpsRangeSelector.getAeFpsRange(characteristics)
                ?: getFrameRateRange()
            return CameraHardwareConfigImpl(
                logicalCameraId = id,
                physicalCameraIds = if (Build.VERSION.SDK_INT >= 28) characteristics.physicalCameraIds else emptySet(),
                facing = facing,
                camcorderProfile = profile,
                targetFrameRateRange = frameRateRange,
                flashConfig = flashConfig(characteristics, override?.flashlight),
            )
        }
        return null
    }

    private fun camcorderProfile(id: String): CamcorderProfile? {
        val cameraId = id.toIntOrNull() ?: return null
        return if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_HIGH)) {
            CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH)
        } else {
            null
        }
    }

    private fun flashConfig(characteristics: CameraCharacteristics, flashlight: FlashlightConfig?): FlashConfig {
        val hasFlash = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
        val hasAutoFlash = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES)
            ?.contains(CameraCharacteristics.CONTROL_AE_MODE_ON_AUTO_FLASH) == true
        val flash = hasFlash && flashlight?.flashEnabled != false
        return FlashConfig(
            isSupported = flash,
            isSupportedAutoFlash = flash && hasAutoFlash && flashlight?.autoFlashEnabled != false,
        )
    }
}
