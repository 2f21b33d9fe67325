package unnamed

import java.io.Serializable
import org.json.JSONObject

/** What a host tells the support chat about the request it opens, as its JSON names it (each key with its value). */
data class SupportMetaInfo(val values: Map<String, String>) : Serializable {
    constructor(json: JSONObject) : this(json.keys().asSequence().associateWith { json.get(it).toString() })
}
