/*
 * Builds an HTTP request whose body is JSON text that bodyProvider produces at build time.
 */
package unnamed

class JsonRequest(
    url: String?,
    private val bodyProvider: () -> String
) : RequestBodyBase(url, null) {

    private val contentTypeValue = "application/json; charset=utf-8"
    private val mediaType = gm7.e.b("application/json; charset=utf-8")
    override fun createRequest(): una {
        requestBuilder().u(urlBuilder().f())
        requestBuilder().k(createBody())
        // The content-type header is set explicitly, in addition to the media type given to the
        // body.
        requestBuilder().a("content-type", contentTypeValue)
        return requestBuilder().b()
    }

    /**
     * bodyProvider is called on every call, so each request gets a freshly generated body.
     */
    fun createBody(): vna = vna.a.a(mediaType, bodyProvider())
}
