/*
 * Converts a DeviceOverrideConfig to and from bytes by way of JSON text encoded as UTF-8.
 * OverrideConfigJsonAdapter maps between the JSON object and the config in both directions.
 */
package unnamed

import com.yandex.eye.core.device.OverrideConfigJsonAdapter
import org.json.JSONObject

/**
 * Stores the per-device config as the JSON of [OverrideConfigJsonAdapter].
 */
internal class DeviceOverrideAdapter : ResponseConverter<DeviceOverrideConfig> {

    /**
     * Input that is not a JSON object makes the JSONObject constructor throw JSONException, and
     * nothing catches it here.
     */
    override fun fromByteArray(byteArray: ByteArray): DeviceOverrideConfig =
        OverrideConfigJsonAdapter.parseDeviceConfig(JSONObject(byteArray.toString(Charsets.UTF_8)))

    override fun toByteArray(source: DeviceOverrideConfig): ByteArray =
        OverrideConfigJsonAdapter.deviceConfigToJson(source).toString().toByteArray(Charsets.UTF_8)
}
