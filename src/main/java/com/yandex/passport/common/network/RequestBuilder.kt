/*
 * Collects the URL, path, query and headers for an OkHttp GET request. Callers mutate urlBuilder
 * and requestBuilder through the add methods and then call build once, which attaches the finished
 * URL. The short forms at the end delegate to the add methods, and parameter and parameters are
 * open so subclasses can send them elsewhere.
 */
package com.yandex.passport.common.network

import okhttp3.Request
import com.yandex.passport.common.url.UrlUtils
import com.yandex.passport.common.util.UserAgentUtil

open class RequestBuilder(
    url: String
) {
    /**
     * Every request starts with the User-Agent header, and header() can replace it.
     */
    val requestBuilder = Request.Builder()
        .header("User-Agent", UserAgentUtil.USER_AGENT_HEADER_VALUE)
    val urlBuilder = UrlUtils.toUrlBuilder(url)

    open fun build(): Request {
        requestBuilder.url(urlBuilder.build())
        return requestBuilder.build()
    }

    @Suppress("UNUSED")
    fun addHeader(name: String, value: String?) {
        if (value != null) {
            // header replaces any earlier value under the same name rather than appending a second
            // one.
            requestBuilder.header(name, value)
        }
    }

    @Suppress("UNUSED")
    fun addPathSegment(path: String) {
        // A leading slash is removed because addPathSegments would otherwise add an empty first
        // segment; "/1/token" becomes "1/token", which adds the segments "1" and "token".
        val _path = if (path.startsWith("/")) path.substring(1) else path
        urlBuilder.addPathSegments(_path)
    }

    fun addQueryParameter(name: String, value: String?) {
        if (value != null) {
            urlBuilder.addQueryParameter(name, value)
        }
    }

    fun addQueryParameters(parameters: Map<String, String>) {
        for ((name, value) in parameters) {
            addQueryParameter(name, value)
        }
    }

    // The short forms the account requester (network/requester/AccountApiRequester) writes its requests in.
    fun get(path: String) = addPathSegment(path)

    fun header(name: String, value: String?) = addHeader(name, value)

    /**
     * Open so that a form request can route these values into its body instead of the query
     * string.
     */
    open fun parameter(name: String, value: String?) = addQueryParameter(name, value)

    open fun parameters(parameters: Map<String, String>) = addQueryParameters(parameters)
}
