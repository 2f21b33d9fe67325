/*
 * Collects HTTP headers next to the URL and request builder of its base class, then joins them
 * into an HttpRequest in build.
 */
package unnamed

open class RequestBuilder2(method: String?) : RequestBodyBase(method) {

    private val headersBuilder = HeaderSet.Builder()

    public override fun build(): HttpRequest {
        // URL and headers are applied only at build time, so a header added after a build is
        // missing from that request.
        requestBuilder().url(urlBuilder().build())
        requestBuilder().headers(buildHeaders())
        return requestBuilder().build()
    }

    open fun addHeader(name: String, value: String?) {
        // Null values are dropped silently, and addHeaders and addHeaderMap behave the same way
        // because they route through here.
        if (value != null) {
            headersBuilder.add(name, value)
        }
    }

    fun addHeaders(name: String, values: List<String>) {
        for (value in values) {
            addHeader(name, value)
        }
    }

    fun addHeaderMap(map: Map<String, String>) {
        for (entry in map.entries) {
            addHeader(entry.key, entry.value)
        }
    }

    open fun buildHeaders(): HttpHeaders {
        return headersBuilder.build()
    }
}
