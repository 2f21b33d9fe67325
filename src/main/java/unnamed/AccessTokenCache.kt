/*
 * A process-wide map from access-token strings to JSON objects. Lookups of unseen keys return
 * null, and put replaces any existing entry.
 */
package unnamed

import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

object AccessTokenCache {
    private val cache = ConcurrentHashMap<String, JSONObject>()

    @JvmStatic
    fun get(accessToken: String): JSONObject? {
        return cache.get(accessToken)
    }

    @JvmStatic
    fun put(key: String, value: JSONObject) {
        cache.put(key, value)
    }
}
