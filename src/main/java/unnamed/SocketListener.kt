/*
 * Defines callbacks for a socket connection's lifecycle: open, text message, binary message,
 * closing, closed and failure. Every parameter except code and reason may be null, so
 * implementations must handle a missing connection, payload, response or throwable.
 */
package unnamed

import java.io.IOException

abstract class SocketListener {
    abstract fun onClosed(webSocket: SocketConnection?, code: Int, reason: String)
    abstract fun onClosing(webSocket: SocketConnection?, code: Int, reason: String)
    abstract fun onFailure(webSocket: SocketConnection?, t: Throwable?, response: SocketResponse?)

    /**
     * Both message callbacks declare IOException for Java callers, so implementations may let it
     * propagate.
     */
    @Throws(IOException::class)
    abstract fun onBinaryMessage(webSocket: SocketConnection?, bytes: BinaryPayload?)

    @Throws(IOException::class)
    abstract fun onTextMessage(webSocket: SocketConnection?, text: String?)
    abstract fun onOpen(webSocket: SocketConnection?, response: SocketResponse?)

}
