package unnamed

import org.json.JSONObject

/**
 * Result map, serialized as a JSON object.
 */
data class MapResult(val data: Map<String, Any>) : Analytics.Serializer {

    /**
     * An empty map serializes as "{}".
     */
    override fun serialize(): String = JSONObject(data).toString()
}
