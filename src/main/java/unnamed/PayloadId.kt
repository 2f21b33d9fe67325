package unnamed

/** The id of one signal a call sends; its acknowledgement or error carries the same id. */
data class PayloadId(val id: String)
