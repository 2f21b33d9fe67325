package unnamed

import java.io.IOException
import java.net.ProtocolException

/** This is the last interceptor in the chain. It makes a network call to the server. */
class CallServerInterceptor(
  val forWebSocket: Boolean
) : HttpInterceptor {
  @Throws(IOException::class)
  override fun intercept(chain: HttpInterceptor.Chain): Response {
    val realChain = chain as RealChain
    val exchange = realChain.exchange()!!
    val request = realChain.request()
    val requestBody = request.body()
    // Taken before the headers are written; it becomes the response's sentRequestAtMillis.
    val sentRequestMillis = System.currentTimeMillis()
    exchange.writeRequestHeaders(request)
    // Ensures responseHeadersStart is reported only once, whichever path reads the headers first.
    var invokeStartEvent = true
    var responseBuilder: ResponseBuilder? = null
    if (HttpMethod.permitsRequestBody(request.method()) && requestBody != null) {
      // If there's a "Expect: 100-continue" header on the request, wait for a "HTTP/1.1 100
      // Continue" response before transmitting the request body. If we don't get that, return what
      // we did get (such as a 4xx response) without ever transmitting the request body.
      if ("100-continue".equals(request.header("Expect"), ignoreCase = true)) {
        exchange.flushRequest()
        // A null result means the body is sent next; any other response is returned without
        // sending the body.
        responseBuilder = exchange.readResponseHeaders(true)
        exchange.responseHeadersStart()
        invokeStartEvent = false
      }
      if (responseBuilder == null) {
        if (requestBody.isDuplex()) {
          // Duplex body: flush the headers and hand the body its sink without closing it.
          exchange.flushRequest()
          requestBody.writeTo(IoStreamsKt.bufferSink(exchange.createRequestBody(request, true)))
        } else {
          // Write the request body if the "Expect: 100-continue" expectation was met.
          IoStreamsKt.bufferSink(exchange.createRequestBody(request, false)).apply {
            requestBody.writeTo(this)
            // Closing the sink completes the non-duplex body before finishRequest runs.
            close()
          }
        }
      } else {
        exchange.noRequestBody()
        if (!exchange.connection().isMultiplexed()) {
          // The body was not sent, so a connection that isn't multiplexed must not take
          // other requests.
          exchange.noNewExchangesOnConnection()
        }
      }
    } else {
      exchange.noRequestBody()
    }
    // A duplex body stays open for writing while the response is read, so only other requests are
    // finished here.
    if (requestBody == null || !requestBody.isDuplex()) {
      exchange.finishRequest()
    }
    if (responseBuilder == null) {
      responseBuilder = exchange.readResponseHeaders(false)!!
      if (invokeStartEvent) {
        exchange.responseHeadersStart()
        invokeStartEvent = false
      }
    }
    var response = responseBuilder
        .request(request)
        .handshake(exchange.connection().handshake())
        .sentRequestAtMillis(sentRequestMillis)
        .receivedResponseAtMillis(System.currentTimeMillis())
        .build()
    var code = response.code()
    if (code == 100) {
      // The server sent a 100-continue; read the actual response.
      responseBuilder = exchange.readResponseHeaders(false)!!
      if (invokeStartEvent) {
        exchange.responseHeadersStart()
      }
      response = responseBuilder
          .request(request)
          .handshake(exchange.connection().handshake())
          .sentRequestAtMillis(sentRequestMillis)
          .receivedResponseAtMillis(System.currentTimeMillis())
          .build()
      code = response.code()
    }
    exchange.responseHeadersEnd(response)
    response = if (forWebSocket && code == 101) {
      // Connection is upgrading, but we need to ensure interceptors see a non-null response body.
      response.newBuilder().body(Util.EMPTY_RESPONSE).build()
    } else {
      response.newBuilder().body(exchange.openResponseBody(response)).build()
    }
    // "Connection: close" on either the request or the response stops further exchanges on this
    // connection.
    if ("close".equals(response.request().header("Connection"), ignoreCase = true) ||
        "close".equals(response.header("Connection"), ignoreCase = true)) {
      exchange.noNewExchangesOnConnection()
    }
    // 204 and 205 must carry no body; an unknown length (-1) passes this check.
    if ((code == 204 || code == 205) && response.body()?.contentLength() ?: -1L > 0L) {
      throw ProtocolException(
          "HTTP $code had non-zero Content-Length: ${response.body()?.contentLength()}")
    }
    return response
  }
}
