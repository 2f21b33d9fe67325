/*
 * Builds websocket subscriptions to a push service and runs a request/response and push protocol
 * over them. subscribe appends the subscribe path plus service, client and session parameters to
 * the given URL and returns a SocketImpl, which gets a handle from the connector on start and then
 * receives open, close, message and error callbacks. Outgoing requests are kept in an id-keyed
 * table and resent on every socket open and on timers until a response policy finishes them.
 * Pushes sent while no socket is open are queued and flushed on open. Incoming frames are
 * dispatched by their first byte, and results are posted to the handler thread that most methods
 * assert they run on.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import java.io.IOException
import android.util.SparseArray
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.WebSocket
import okio.Buffer
import okio.ByteString

class XivaSocketFactory(
    private val xivaConnector: XivaConnector,
    private val userAgent: String,
    private val analytics: Analytics3,
    private val onlineReporter: OnlineReporter,
) {

    fun <TPush> subscribe(
        socketDelegate: SocketDelegate<TPush>,
        url: HttpUrl.Builder,
        serviceName: String,
        client: String,
        session: String,
    ): Socket {
        // This mutates the caller's builder; addPathSegments splits on slashes, so three segments
        // are added after whatever path the builder already holds.
        url.addPathSegments("v2/subscribe/websocket")
        url.addQueryParameter("service", serviceName)
        url.addQueryParameter("client", client)
        url.addQueryParameter("session", session)

        return SocketImpl(socketDelegate, url.build())
    }

    /**
     * Supplies the protocol-specific parts: readiness and pause state, connection notifications,
     * push decoding and delivery, and an auth token used to build the handshake request.
     */
    interface SocketDelegate<TPush> {
        fun setPaused(paused: Boolean)
        fun isReady(): Boolean
        fun onConnected()
        fun onDisconnected()

        /**
         * Called from onMessage before anything is posted to the handler. Returning null counts
         * the push as unrecognised, and an IOException is reported and logged instead of
         * propagating.
         */
        @Throws(IOException::class)
        fun handlePush(service: String, event: String, payload: Buffer): TPush?
        fun onPush(service: String, event: String, push: TPush)
        fun onNetworkError()
        fun withAuthToken(callback: (token: AuthToken) -> Unit): Disposable
    }

    interface Socket {
        fun start()
        fun stop()
        fun close()

        fun send(path: String, payload: Buffer)
        fun <T> request(method: Method<T>, backoff: BackoffPolicy): Disposable
        fun disconnect(reason: String)
    }

    /**
     * Describes one request type: path and payload for the outgoing frame, parse for the response
     * body, and checkResponse to turn a parsed response into a policy code.
     */
    interface Method<T> {
        fun getPath(): String
        fun getPayload(): Buffer
        fun checkResponse(response: T?): Int

        @Throws(IOException::class)
        fun parse(payload: Buffer): T?
    }

    /**
     * Represents one subscription. It holds the connector handle, the current WebSocket, the
     * outstanding requests by id, and pushes queued while no socket is open. Its Handler is bound
     * to the looper of the thread that constructed it, and the assertions check calls against that
     * looper.
     */
    inner class SocketImpl<TPush>(
        private val socketDelegate: SocketDelegate<TPush>,
        private val baseUrl: HttpUrl
    ) : Socket, XivaConnector.Listener {
        private val handler: Handler
        private var socketHandle: XivaConnector.Handle? = null
        /**
         * onMessage reads this table without a thread assertion, so each access is synchronized on
         * the array itself.
         */
        private val requests: SparseArray<RetryRequest>
        private var webSocket: WebSocket? = null
        private val pendingPushes = ArrayList<PendingPush>()
        private var closed = false
        /**
         * A single counter supplies ids for both requests and push frames; it starts at 1 and is
         * incremented under the socket's monitor.
         */
        private var nextRequestId = 1

        init {
            handler = Handler()
            requests = SparseArray()
        }

        inner class PendingPush(val path: String, val buf: Buffer)

        /**
         * Tracks one outstanding request. Every write counts against the retry budget. After a
         * write, a 10-second timer resends while fewer than RETRY_COUNT writes have happened.
         * Responses and failure frames reschedule the resend using the backoff policy instead.
         */
        inner class RetryRequest(
            val id: Int, val method: Method<*>, val timeCalculator: BackoffPolicy
        ) : Disposable,
            Runnable {
            /**
             * Created inside request() on the socket's thread, so it shares that looper. Its queue
             * holds only this request's timers, which lets removeCallbacksAndMessages(null) clear
             * them without touching other requests.
             */
            private val handler: Handler
            private var retries = 0
            private var finished = false

            init {
                handler = Handler()
            }

            /**
             * Runs on the handler thread after the body was decoded; a request that has already
             * finished ignores late responses.
             */
            fun onResponse(response: Any?) {
                Assertions.assertSame(handler.looper, Looper.myLooper())
                if (finished) {
                    return
                }

                // The pending timeout resend is cancelled before the policy is checked, so a
                // response always replaces the timeout path.
                handler.removeCallbacksAndMessages(null)
                @Suppress("UNCHECKED_CAST")
                val policy =
                    (method as Method<Any>).checkResponse(response)
                // Any other code, or a soft retry after RETRY_COUNT writes, leaves the request
                // registered with no timer. It is then resent only when the next socket opens.
                when (policy) {
                    POLICY_FINISH -> finish()
                    POLICY_SOFT_RETRY -> if (retries < RETRY_COUNT) {
                        // The backoff delay is indexed by the number of writes so far. The posted
                        // run resends only if a socket is open when it fires.
                        handler.postDelayed(this, timeCalculator.delayFor(retries))
                    }
                }
            }

            fun onSocketReady(ws: WebSocket) {
                Assertions.assertSame(handler.looper, Looper.myLooper())
                // A new socket restarts the budget, so each connection gets up to RETRY_COUNT
                // writes of this request.
                retries = 0
                resend(ws)
            }

            /**
             * Handles a failure frame from the server: it drops the pending timeout and schedules
             * a backed-off resend while the budget lasts.
             */
            fun retry() {
                Assertions.assertSame(handler.looper, Looper.myLooper())
                if (finished) {
                    return
                }
                handler.removeCallbacksAndMessages(null)
                if (retries < RETRY_COUNT) {
                    handler.postDelayed(this, timeCalculator.delayFor(retries))
                }
            }

            @Throws(IOException::class)
            fun decode(payload: Buffer): Any? {
                return method.parse(payload)
            }

            fun resend(ws: WebSocket) {
                Assertions.assertSame(handler.looper, Looper.myLooper())
                Assertions.assertFalse(finished)
                writeFrame(ws, id, method.getPath(), method.getPayload())
                // Example with RETRY_COUNT 3: writes one and two each arm a 10-second resend, and
                // write three arms nothing. Neither retry path can pass the budget, so one socket
                // session writes the request at most three times.
                retries++
                if (retries < RETRY_COUNT) {
                    handler.postDelayed(this, TimeUnit.SECONDS.toMillis(10))
                }
            }

            /**
             * Removing the id from the shared table makes any later frame carrying this id take
             * the "nobody waiting" path.
             */
            fun finish() {
                finished = true
                handler.removeCallbacksAndMessages(null)
                synchronized(requests) { requests.remove(id) }
            }

            override fun cancel() {
                Assertions.assertSame(handler.looper, Looper.myLooper())
                finish()
            }

            /**
             * Timer callback. If the socket has gone meanwhile, nothing is written and no timer is
             * re-armed, so the request waits for onSocketReady on the next open.
             */
            override fun run() {
                Assertions.assertSame(handler.looper, Looper.myLooper())
                Assertions.assertFalse(finished)

                if (webSocket != null) {
                    resend(webSocket!!)
                }
            }
        }

        override fun isReady(): Boolean {
            Assertions.assertSame(handler.looper, Looper.myLooper())
            return socketDelegate.isReady()
        }

        override fun setPaused(paused: Boolean) {
            socketDelegate.setPaused(paused)
        }

        /**
         * Writes immediately while a socket is open. Otherwise the payload is queued and written
         * in order when onOpen runs.
         */
        override fun send(path: String, payload: Buffer) {
            val ws = webSocket
            if (ws != null) {
                sendPush(ws, path, payload)
            } else {
                synchronized(pendingPushes) { pendingPushes.add(PendingPush(path, payload)) }
            }
        }

        /**
         * Setting closed makes responses and pushes posted later be ignored; the handle is
         * cancelled and dropped, so start() would obtain a new one.
         */
        override fun close() {
            Assertions.assertSame(handler.looper, Looper.myLooper())
            closed = true
            if (socketHandle != null) {
                socketHandle!!.cancel()
                socketHandle = null
            }
        }

        /**
         * Builds the connect request from the base URL. The token may change both the URL and the
         * request, and a User-Agent header is always set. The Disposable returned is the one from
         * the delegate's token lookup.
         */
        override fun withAuthToken(callback: (Request) -> Unit): Disposable {
            Assertions.assertSame(handler.looper, Looper.myLooper())
            return socketDelegate.withAuthToken { token: AuthToken ->
                val builder = baseUrl.newBuilder()
                token.applyToUrl(builder)
                val requestBuilder: Request.Builder? = Request.Builder()
                    .url(builder.build())
                    .header("User-Agent", this@XivaSocketFactory.userAgent)

                token.applyToRequest(requestBuilder!!)
                callback.invoke(requestBuilder.build())
            }
        }

        /**
         * The id comes from the shared counter. If a socket is already open, the first write
         * happens at once; otherwise it waits for onOpen.
         */
        override fun <T> request(method: Method<T>, delayCalc: BackoffPolicy): Disposable {
            Assertions.assertSame(handler.looper, Looper.myLooper())
            Assertions.assertFalse(closed)

            val id = synchronized(this) { nextRequestId++ }
            val request = RetryRequest(id, method, delayCalc)
            synchronized(requests) { requests.put(id, request) }
            val ws = webSocket
            if (ws != null) {
                request.onSocketReady(ws)
            }
            return request
        }

        /**
         * Only forwards to the handle, so before start() has created one this does nothing.
         */
        override fun disconnect(reason: String) {
            Assertions.assertSame(handler.looper, Looper.myLooper())
            if (socketHandle != null) {
                socketHandle!!.disconnect(reason)
            }
        }

        /**
         * Order on open: the delegate is notified, then every outstanding request is rewritten
         * with a fresh budget, then queued pushes are flushed and cleared.
         */
        override fun onOpen(webSocket: WebSocket) {
            Assertions.assertSame(handler.looper, Looper.myLooper())
            Assertions.assertNull(this.webSocket)

            if (DebugLog.isEnabled()) {
                DebugLog.log(TAG, "onOpen")
            }
            this.webSocket = webSocket
            socketDelegate.onConnected()

            synchronized(requests) {
                var i = 0
                val n = requests.size()
                while (i < n) {
                    requests.valueAt(i).onSocketReady(webSocket)
                    ++i
                }
            }

            synchronized(pendingPushes) {
                for (push in pendingPushes) {
                    sendPush(webSocket, push.path, push.buf)
                }
                pendingPushes.clear()
            }
        }

        /**
         * Clearing the socket makes timers skip their writes and makes send() queue. Registered
         * requests stay in the table for the next onOpen.
         */
        override fun onClosed(webSocket: WebSocket) {
            Assertions.assertSame(handler.looper, Looper.myLooper())
            Assertions.assertSame(this.webSocket, webSocket)
            Assertions.assertFalse(closed)

            if (DebugLog.isEnabled()) {
                DebugLog.log(TAG, "onClosed")
            }
            this.webSocket = null
            socketDelegate.onDisconnected()
        }

        @Throws(IOException::class)
        override fun onMessage(
            webSocket: WebSocket,
            bytes: ByteString
        ) {
            // Empty frames are ignored. Otherwise byte 0 is the packet type, and the reader covers
            // the rest of the frame.
            if (bytes.size == 0) {
                return
            }

            val packetArr = bytes.toByteArray()
            var payloadOffset = 1 // first byte is packet type
            val reader = WebSocketFrames.reader(packetArr, payloadOffset, packetArr.size - payloadOffset)

            when (bytes[0].toInt()) {
                // Type 1 is a response: a header, a reserved area, the request id, the path, and
                // then the body.
                1 -> {
                    reader.skipHeader()
                    reader.skipReserved()
                    val reqId = reader.readInt()
                    val path = reader.readString()!!
                    // Adds the one-byte type prefix to the reader position to get the body's index
                    // in packetArr; for example, reader position 20 means the body is copied from
                    // index 21 to the end.
                    val position = (reader.position() + 1).toInt()
                    val request: RetryRequest?
                    synchronized(requests) {
                        request =
                            requests.get(
                                reqId
                            )
                    }
                    if (request == null) {
                        if (DebugLog.isEnabled()) {
                            DebugLog.log("Xiva",
                                "Nobody waiting for response with reqId = " + reqId + " from path = " + path
                            )
                        }
                        return
                    }

                    val payload = Buffer()
                    payload.write(packetArr, position, packetArr.size - position)
                    // Parsing happens on this thread, and only the result is posted; the closed
                    // check there drops responses that arrive after close().
                    try {
                        val response = request.decode(payload)
                        handler.post {
                            if (!closed) {
                                request.onResponse(response)
                            }
                        }
                    } catch (e: Exception) {
                        // A parse failure is reported and the request is left untouched, so its
                        // pending timer can still resend it.
                        onlineReporter.report("INVALID", 7)
                        analytics.reportError(
                            "xiva DATA frame parse failed for path $path", e
                        )
                    }
                }

                // Type 2 is a failure status: a header, the request id and a short status code.
                // Every such frame is reported, even before the id is looked up.
                2 -> {
                    reader.skipHeader()
                    val reqId = reader.readInt()
                    val status = reader.readShort()
                    onlineReporter.report("PROXYSTATUS", 2)

                    val request: RetryRequest?
                    synchronized(requests) {
                        request =
                            requests.get(
                                reqId
                            )
                    }
                    if (request == null) {
                        if (DebugLog.isEnabled()) {
                            DebugLog.log("Xiva",
                                "Nobody waiting for response with reqId = " + reqId + " errorCode = " + status
                            )
                        }
                        return
                    }

                    if (DebugLog.isEnabled()) {
                        DebugLog.log("Xiva",
                            "Request had failed reqId = " + reqId + " errorCode = " + status
                        )
                    }
                    // A failure leads to a backed-off resend on the handler thread, not to
                    // finishing the request.
                    handler.post { if (!closed) request.retry() }
                }

                // Type 3 is a server push: a header, one string that is read and discarded, the
                // service, the event, a transit id, and then the body.
                3 -> {
                    reader.skipHeader()
                    reader.readString()!!
                    val service = reader.readString()!!
                    val event = reader.readString()!!
                    val transitId = reader.readString()!!
                    payloadOffset = (reader.position() + 1).toInt()
                    val payload = Buffer()
                    payload.write(packetArr, payloadOffset, packetArr.size - payloadOffset)
                    try {
                        // Only non-null results are posted to onPush; a null result or an
                        // IOException is reported as OTHER.
                        val push: TPush? = socketDelegate.handlePush(service, event, payload)
                        if (push != null) {
                            handler.post { if (!closed) socketDelegate.onPush(service, event, push) }
                        } else {
                            onlineReporter.report("OTHER", 7)
                        }
                    } catch (e: IOException) {
                        onlineReporter.report("OTHER", 7)
                        if (DebugLog.isEnabled()) {
                            DebugLog.logError("Xiva",
                                "Push processing failed service = " + service
                                        + " event = " + event + " transitId = " + transitId,
                                e
                            )
                        }
                    }
                }

                else -> if (DebugLog.isEnabled()) {
                    // Any other packet type is dropped, and it is logged only when debug logging
                    // is on.
                    DebugLog.log("Xiva", "onPush: Unknown packet type: " + bytes[0])
                }
            }
        }

        override fun onNetworkError() {
            Assertions.assertSame(handler.looper, Looper.myLooper())
            Assertions.assertFalse(closed)
            socketDelegate.onNetworkError()
        }

        /**
         * The handle is created once and reused, but start() is forwarded to it on every call,
         * including repeated ones.
         */
        override fun start() {
            Assertions.assertSame(handler.looper, Looper.myLooper())
            if (socketHandle == null) {
                socketHandle = xivaConnector.connect(this)
            }
            socketHandle?.start()
        }

        /**
         * Closes only the current websocket, with the normal-closure code 1000; closed stays false
         * and the handle is kept.
         */
        override fun stop() {
            Assertions.assertSame(handler.looper, Looper.myLooper())
            Assertions.assertFalse(closed)
            if (webSocket != null) {
                webSocket!!.close(1000, "bye")
            }
        }

        /**
         * Pushes draw an id from the same counter as requests but are not tracked, so no response
         * handling or retry follows.
         */
        fun sendPush(ws: WebSocket, path: String?, payload: Buffer) {
            writeFrame(ws, synchronized(this) { nextRequestId++ }, path, payload)
        }

        private fun writeFrame(
            webSocket: WebSocket,
            id: Int,
            path: String?,
            payload: Buffer
        ) {
            // Frame layout: one 0x01 type byte, then the writer's fields (opcode 3, zero flags,
            // id, path), then the raw payload.
            val buf = Buffer()
            buf.writeByte(0x01) // packet type
            WebSocketFrames.writer(buf).use { writer ->
                writer.writeOpcode(3)
                writer.writeFlags(0.toByte())
                writer.writeInt(id)
                writer.writeString(path)
            }
            // writeAll drains the source buffer, so a payload Buffer can be written only once;
            // requests call getPayload() again for each resend.
            buf.writeAll(payload)
            webSocket.send(buf.readByteString())
        }
    }

    companion object {
        /**
         * Maximum number of writes of one request per socket session, counting the first.
         */
        private const val RETRY_COUNT = 3

        /**
         * Policy codes that Method.checkResponse returns to RetryRequest.onResponse.
         */
        private const val POLICY_FINISH = 0
        private const val POLICY_SOFT_RETRY = 1

        private const val TAG = "XivaSocketFactory"
    }
}
