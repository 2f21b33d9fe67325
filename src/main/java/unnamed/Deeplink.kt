/*
 * Holds a deeplink with its source; the JSON constructor reads both by the companion's keys, and
 * getString throws JSONException if either is missing.
 */
package unnamed

import java.io.Serializable
import org.json.JSONObject

data class Deeplink(
    val source: String,
    val deeplink: String
): Serializable {

    constructor(json: JSONObject) : this(
        source = json.getString(SOURCE),
        deeplink = json.getString(DEEPLINK)
    )

    companion object {
        internal const val SOURCE = "source"
        internal const val DEEPLINK = "deeplink"
    }
}
