package unnamed

import java.io.Serializable
import org.json.JSONObject

/** One of the icons a host gives an open-chat request to call it back by, as its JSON names it (each key with its value). */
data class CallbackIcon(val values: Map<String, String>) : Serializable {
    constructor(json: JSONObject) : this(json.keys().asSequence().associateWith { json.get(it).toString() })
}
