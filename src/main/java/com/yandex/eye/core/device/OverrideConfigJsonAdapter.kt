/*
 * Converts camera override settings between JSONObject and the CameraOverrideConfig,
 * DeviceOverrideConfig and FlashlightConfig models, in both directions. Device parsing hands the
 * front and back entries to camera parsing, which hands its nested objects to flash and frame-rate
 * parsing. Serialization mirrors the same nesting under the same keys, so output can be parsed
 * back. Missing or wrongly typed values become null fields or default-constructed configs instead
 * of errors.
 */
package com.yandex.eye.core.device

import android.util.Range
import org.json.JSONObject
import unnamed.CameraOverrideConfig
import unnamed.DeviceOverrideConfig
import unnamed.FlashlightConfig

internal object OverrideConfigJsonAdapter {
    fun parseCameraConfig(json: JSONObject): CameraOverrideConfig =
        CameraOverrideConfig(
            isEnabled = json.opt(IS_ENABLED) as? Boolean,
            flashlight = json.parseNamedFlashConfig(FLASH_LIGHT),
            frameRateRange = json.optJSONObject(FRAME_RATE_RANGE)?.let { parseFrameRateRange(it) }
        )

    fun parseDeviceConfig(json: JSONObject): DeviceOverrideConfig =
        DeviceOverrideConfig(
            editorEnabled = json.opt(IS_ENABLED_EDITOR) as? Boolean,
            frontCameraConfig = json.parseNamedCameraConfig(FRONT_CAMERA_CONFIG),
            backCameraConfig = json.parseNamedCameraConfig(BACK_CAMERA_CONFIG),
        )

    fun parseFlashConfig(json: JSONObject): FlashlightConfig = FlashlightConfig(
        flashEnabled = json.opt(IS_FLASH_ENABLED) as? Boolean,
        autoFlashEnabled = json.opt(IS_AUTO_FLASH_ENABLED) as? Boolean
    )

    fun parseFrameRateRange(json: JSONObject): Range<Int>? {
        // -1 marks an absent bound, so a missing or negative value on either side, e.g. min 15
        // with no max, yields no range.
        val min = json.optInt(FRAME_RATE_RANGE_MIN, -1)
        val max = json.optInt(FRAME_RATE_RANGE_MAX, -1)
        // Range requires lower <= upper; e.g. min 30 with max 15 makes its constructor throw
        // IllegalArgumentException.
        return if (min < 0 || max < 0) null else Range(min, max)
    }

    fun cameraConfigToJson(camera: CameraOverrideConfig): JSONObject = JSONObject().apply {
        // A null isEnabled leaves the key out, because put with a null value removes the mapping;
        // parsing then reads it back as null.
        put(IS_ENABLED, camera.isEnabled)
        put(FLASH_LIGHT, flashConfigToJson(camera.flashlight))
        // A null range gives a null object here, so the key is omitted and parseCameraConfig
        // restores the null range.
        put(FRAME_RATE_RANGE, frameRateRangeToJson(camera.frameRateRange))
    }

    fun deviceConfigToJson(device: DeviceOverrideConfig): JSONObject = JSONObject().apply {
        put(IS_ENABLED_EDITOR, device.editorEnabled)
        put(FRONT_CAMERA_CONFIG, cameraConfigToJson(device.frontCameraConfig))
        put(BACK_CAMERA_CONFIG, cameraConfigToJson(device.backCameraConfig))
    }

    fun flashConfigToJson(flashConfig: FlashlightConfig): JSONObject = JSONObject().apply {
        put(IS_FLASH_ENABLED, flashConfig.flashEnabled)
        put(IS_AUTO_FLASH_ENABLED, flashConfig.autoFlashEnabled)
    }

    fun frameRateRangeToJson(range: Range<Int>?): JSONObject? =
        range?.let {
            JSONObject().apply {
                put(FRAME_RATE_RANGE_MIN, it.lower)
                put(FRAME_RATE_RANGE_MAX, it.upper)
            }
        }

    /**
     * A missing or non-object entry falls back to a default CameraOverrideConfig, so a parsed
     * device config holds a non-null config for both cameras.
     */
    private fun JSONObject.parseNamedCameraConfig(name: String): CameraOverrideConfig =
        optJSONObject(name)?.let { parseCameraConfig(it) } ?: CameraOverrideConfig()

    private fun JSONObject.parseNamedFlashConfig(name: String): FlashlightConfig =
        optJSONObject(name)?.let { parseFlashConfig(it) } ?: FlashlightConfig()

    private const val FRONT_CAMERA_CONFIG = "FRONT_CAMERA"
    private const val BACK_CAMERA_CONFIG = "BACK_CAMERA"

    private const val FRAME_RATE_RANGE = "FRAME_RATE_RANGE"
    private const val FRAME_RATE_RANGE_MAX = "FRAME_RATE_RANGE_MAX"
    private const val FRAME_RATE_RANGE_MIN = "FRAME_RATE_RANGE_MIN"
    private const val FLASH_LIGHT = "FLASH_LIGHT"

    private const val IS_ENABLED = "ENABLED"
    private const val IS_ENABLED_EDITOR = "ENABLED_EDITOR"
    private const val IS_FLASH_ENABLED = "FLASH_ENABLED"
    private const val IS_AUTO_FLASH_ENABLED = "AUTO_FLASH_ENABLED"
}
