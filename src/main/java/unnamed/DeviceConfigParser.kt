/*
 * Builds one DeviceOverrideConfig from a JSON array of filtered entries. Entries are applied in
 * order onto the same result. Only entries whose filter regexes match this device's brand, model,
 * API level and a fixed version string are applied.
 */
package unnamed

import android.os.Build
import android.util.Range
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal class DeviceConfigParser {
    @Throws(JSONException::class)
    fun parseConfigs(configs: JSONArray): DeviceOverrideConfig {
        val config = DeviceOverrideConfig()
        (0 until configs.length()).forEach { index ->
            try {
                // An entry that throws while being read, such as one without a config object, is
                // skipped, and later entries are still applied.
                val root = configs.getJSONObject(index)
                if (matchesFilter(root.optJSONObject("filter"))) {
                    parseSettings(root.getJSONObject("config"), config)
                }
            } catch (e: Throwable) { }
        }
        return config
    }

    fun parseSettings(config: JSONObject, result: DeviceOverrideConfig) {
        result.editorEnabled = config.optJSONObject("editor")?.opt("isEnabled") as? Boolean
        config.optJSONObject("camera")
            ?.let {
                // The shared camera block goes to both cameras first, then the front and back
                // blocks reapply on top. For isEnabled and frameRateRange the last block applied
                // wins, including null when that block omits the key.
                applyCameraSettings(it, result.frontCameraConfig)
                applyCameraSettings(it, result.backCameraConfig)
                it.optJSONObject("front")?.let { front -> applyCameraSettings(front, result.frontCameraConfig) }
                it.optJSONObject("back")?.let { back -> applyCameraSettings(back, result.backCameraConfig) }
            }
    }

    fun applyCameraSettings(cameraConfig: JSONObject, result: CameraOverrideConfig) {
        result.isEnabled = cameraConfig.opt("isEnabled") as? Boolean
        result.frameRateRange = cameraConfig.optJSONObject("frameRateRange")?.parseFrameRateRange()
        cameraConfig.optJSONObject("flash")?.let { applyFlashSettings(it, result.flashlight) }
    }

    fun applyFlashSettings(flashConfig: JSONObject, result: FlashlightConfig) {
        result.flashEnabled = flashConfig.opt("isEnabled") as? Boolean
        result.autoFlashEnabled = flashConfig.opt("isEnabledAuto") as? Boolean
    }

    fun JSONObject.parseFrameRateRange(): Range<Int>? {
        val from = optInt("lower", -1)
        val to = optInt("upper", -1)
        // Missing bounds default to -1 and yield null, as does an inverted range: lower 15 and
        // upper 30 give [15, 30], while lower 30 and upper 15 give null.
        return if (from < 0 || to < 0 || to < from) null else Range(from, to)
    }

    fun matchesFilter(filter: JSONObject?): Boolean {
        if (filter == null) {
            // No filter is specified.
            return true
        }
        return matchesFilterValue(filter, "brand", Build.BRAND) &&
            matchesFilterValue(filter, "model", Build.MODEL) &&
            matchesFilterValue(filter, "api", Build.VERSION.SDK_INT) &&
            matchesFilterValue(filter, "version", "1.58.0")
    }

    fun matchesFilterValue(filter: JSONObject, key: String, value: Any): Boolean {
        // A missing or non-string key places no constraint. Patterns match anywhere in the value,
        // so "ABC" accepts model "ABC-1", and API levels are matched as decimal text.
        val pattern = filter.opt(key) as? String ?: return true
        return Regex(pattern).containsMatchIn(value.toString())
    }
}
