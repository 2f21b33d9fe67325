/*
 * Holds environment parameters as a string map built from the "params" object of a JSON object.
 */
package unnamed

import org.json.JSONObject

internal data class EnvParams(val envParams: Map<String, String>) {
    constructor(json: JSONObject) : this(toStringMap(json.getJSONObject("params")))

    private companion object {
        private fun toStringMap(json: JSONObject): Map<String, String> {
            // Each value is turned into text with toString, and null results are filtered out.
            return json
                    .keys()
                    .asSequence()
                    .associateWith { json.opt(it)?.toString() }
                    .filterValues { it != null } as Map<String, String>
        }
    }
}
