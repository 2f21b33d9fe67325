package unnamed

import java.io.IOException

/** Encodes HTTP requests and decodes HTTP responses. */
interface ExchangeCodec {
  /** Returns an output stream where the request body can be streamed. */
  @Throws(IOException::class)
  fun createRequestBody(request: Request, contentLength: Long): rlb

  /**
   * Like every step here except cancel, writing the headers may throw IOException.
   */
  @Throws(IOException::class)
  fun writeRequestHeaders(request: Request)

  @Throws(IOException::class)
  fun a()

  @Throws(IOException::class)
  fun h()

  /** Parses the next HTTP response headers and returns a builder to construct the response. */
  @Throws(IOException::class)
  fun readResponseHeaders(expectContinue: Boolean): Response.Builder?

  /** Returns the length in bytes of the response body. */
  @Throws(IOException::class)
  fun reportedContentLength(response: Response): Long

  /** Returns a stream to read the response body. */
  @Throws(IOException::class)
  fun openResponseBody(response: Response): ByteStreamSource

  /** Cancel this stream. */
  fun cancel()

  fun getConnection(): vfa
}
