/*
 * connect() binds a handle to the calling thread's looper. start() asks the listener for an
 * authorised request and opens the socket with it, and the OkHttp callbacks post open, close and
 * failure back to that looper. There closed() clears the state and restarts at once after a clean
 * close, or after backoff.delayFor(failures) after a failure. failures counts consecutive failures
 * and is reset by an open or a clean close. checkLooper() asserts that the public methods run on
 * that looper.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

/**
 * Keeps one web socket of the subscribe protocol open for a listener. Open, close and network
 * errors reach the listener on the looper that connected; binary messages on the socket's reader
 * thread. A failed connection is tried again after the backoff delay.
 */
class XivaConnector(
    private val client: OkHttpClient,
    private val backoff: BackoffPolicy,
) {
    interface Listener {
        fun isReady(): Boolean
        fun setPaused(paused: Boolean)
        fun withAuthToken(callback: (Request) -> Unit): Disposable
        fun onOpen(webSocket: WebSocket)
        fun onClosed(webSocket: WebSocket)

        @Throws(IOException::class)
        fun onMessage(webSocket: WebSocket, bytes: ByteString)
        fun onNetworkError()
    }

    interface Handle {
        fun start()
        fun cancel()
        fun disconnect(reason: String)
    }

    fun connect(listener: Listener): Handle = HandleImpl(listener)

    private inner class HandleImpl(private val listener: Listener) : Handle {
        // Looper.myLooper() is null on a thread without a looper, so connect() throws there; all
        // later posts and checks use this looper.
        private val handler = Handler(Looper.myLooper()!!)
        private var tokenRequest: Disposable? = null
        private var socket: WebSocket? = null
        private var opened: WebSocket? = null
        private var cancelled = false
        // Failures since the last open or clean close: the number passed to the backoff, then
        // incremented.
        private var failures = 0
        private val reconnect = Runnable { start() }

        override fun start() {
            checkLooper()
            // A start while a token is awaited or a socket exists does nothing, so repeated starts
            // never open two sockets.
            if (cancelled || socket != null || tokenRequest != null) return
            if (!listener.isReady()) return
            // Drops a pending delayed retry, since this start takes its place.
            handler.removeCallbacks(reconnect)
            var answered = false
            val pending = listener.withAuthToken { request ->
                answered = true
                tokenRequest = null
                // The token may arrive after cancel() or after another socket was opened; then the
                // request is dropped.
                if (!cancelled && socket == null) {
                    socket = client.newWebSocket(request, SocketListener())
                }
            }
            // The token may come at once, inside withAuthToken; then nothing is left pending.
            if (!answered) tokenRequest = pending
        }

        override fun cancel() {
            checkLooper()
            cancelled = true
            handler.removeCallbacks(reconnect)
            tokenRequest?.cancel()
            tokenRequest = null
            socket?.close(NORMAL_CLOSURE, "cancel")
            socket = null
            // A cancelled handle reports nothing more, not even this close.
            opened = null
        }

        override fun disconnect(reason: String) {
            checkLooper()
            // The socket closes and a new one is opened once the close is done.
            socket?.close(NORMAL_CLOSURE, reason)
        }

        private fun checkLooper() = Assertions.assertSame(handler.looper, Looper.myLooper())

        private fun closed(webSocket: WebSocket, failed: Boolean) {
            // Callbacks of a socket that was replaced or cancelled are ignored, so a late close of
            // an old socket cannot clear the current one.
            if (socket !== webSocket) return
            socket = null
            // onClosed is reported only for a socket that reported onOpen, which keeps open and
            // close paired for the listener.
            if (opened === webSocket) {
                opened = null
                listener.onClosed(webSocket)
            }
            if (cancelled) return
            if (failed) {
                listener.onNetworkError()
                // Example: with failures at 0, the first retry waits delayFor(0), the next
                // delayFor(1), and so on until a socket opens and resets the count.
                handler.postDelayed(reconnect, backoff.delayFor(failures++))
            } else {
                failures = 0
                // After a clean close, including one asked for by disconnect(), a new socket opens
                // at once if the listener is still ready.
                start()
            }
        }

        private inner class SocketListener : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                handler.post {
                    if (socket === webSocket && !cancelled) {
                        failures = 0
                        opened = webSocket
                        listener.onOpen(webSocket)
                    }
                }
            }

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                try {
                    listener.onMessage(webSocket, bytes)
                } catch (e: IOException) {
                    if (DebugLog.isEnabled()) DebugLog.logError(TAG, "bad frame", e)
                }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                // Answers the server's close frame so the close completes and onClosed follows.
                webSocket.close(NORMAL_CLOSURE, null)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                handler.post { closed(webSocket, failed = false) }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                if (DebugLog.isEnabled()) DebugLog.logError(TAG, "socket failed", t)
                handler.post { closed(webSocket, failed = true) }
            }
        }
    }

    private companion object {
        const val NORMAL_CLOSURE = 1000
        const val TAG = "XivaConnector"
    }
}
