package unnamed

import java.net.Proxy

object HttpRequestLineBuilder {
    fun buildRequestLine(request: Request, proxyType: Proxy.Type): String {
        return buildString {
            append(request.method)
            append(' ')
            if (useAbsoluteForm(request, proxyType)) {
                append(request.url)
            } else {
                append(buildRequestTarget(request.url))
            }
            append(" HTTP/1.1")
        }
    }

    /**
     * A plain HTTP request sent through an HTTP proxy carries the full URL in its request line.
     */
    private fun useAbsoluteForm(
        request: Request,
        proxyType: Proxy.Type,
    ): Boolean {
        // HTTPS through an HTTP proxy uses the origin form, as does any request sent directly or
        // through SOCKS.
        return !request.isHttps &&
            proxyType == Proxy.Type.HTTP
    }

    /**
     * Returns the encoded path of [url], followed by its encoded query if it has one.
     */
    fun buildRequestTarget(url: HttpUrl): String {
        val path = url.encodedPath
        val query = url.encodedQuery
        // Example: path "/search" with query "q=a%20b" gives "/search?q=a%20b".
        return if (query != null) {
            "$path?$query"
        } else {
            path
        }
    }
}
