/*
 * Handles SetHeight messages from a mini app. The height is read as an integer from the payload's
 * "data" field, and receipt is reported right away. Then, in the mini app's scope, heightListener
 * gets the height, success is logged and a response script for the message id is executed.
 */
package unnamed

import kotlinx.coroutines.launch

class SetHeightListener(
    private val chatRequest: ChatRequest,
    private val miniAppScope: MiniAppScope,
    private val jsExecutor: JsExecutor,
    private val jsEngine: JsEngine,
    private val analytics: Analytics3
) :
    MessageHandler(MessageType.SetHeight) {


    var heightListener: ((Int) -> Unit)? = null

    override fun handle(message: JsMessage) {
        // Becomes null if the payload, the "data" entry or its number is missing; the listener is
        // then skipped, but success is still logged and the response still sent.
        val height =
            message.payload?.toJsonObjectMap()?.get("data")?.asPrimitive()?.toInt()

        analytics.reportEvent(
            "csat_setHeight_received",
            "messageId", message.messageId, "height", height
        )
        miniAppScope.launch {
            height?.let { heightListener?.invoke(it) }
            analytics.logEvent(
                "csat_setHeight_success",
                "messageId", message.messageId
            )
            jsExecutor.execute(jsEngine.createResponseScript(message.messageId))
        }
    }
}
