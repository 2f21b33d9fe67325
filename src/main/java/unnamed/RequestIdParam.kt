/*
 * Exposes a request ID as an Attribute under the fixed name request_id.
 */
package unnamed

class RequestIdParam(private val requestId: String) : Attribute {

    override val name = "request_id"

    override val value: String
        get() = requestId
}
