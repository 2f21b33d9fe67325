package com.yandex.passport.common.network

import ag.f0_2
import com.yandex.passport.common.url.UrlUtils
import com.yandex.passport.common.util.UserAgentUtil

open class RequestBuilder(
    url: String
) {
    val requestBuilder = f0_2.a_2()
        .e("User-Agent", UserAgentUtil.USER_AGENT_HEADER_VALUE)
    val urlBuilder = UrlUtils.toUrlBuilder(url)

    /**
     * The URL is applied only here, so path and query calls made before build all take effect.
     */
    open fun build(): f0_2 {
        requestBuilder.k(urlBuilder.d())
        return requestBuilder.b()
    }

    @Suppress("UNUSED")
    fun addHeader(name: String, value: String?) {
        // Null header values are skipped, not added as empty strings.
        if (value != null) {
            requestBuilder.e(name, value)
        }
    }

    @Suppress("UNUSED")
    fun addPathSegment(path: String) {
        // A single leading slash is dropped, so "/a" and "a" add the same segment.
        val _path = if (path.startsWith("/")) path.substring(1) else path
        urlBuilder.a(_path)
    }

    fun addQueryParameter(name: String, value: String?) {
        if (value != null) {
            urlBuilder.c(name, value)
        }
    }

    fun addQueryParameters(parameters: Map<String, String>) {
        for ((name, value) in parameters) {
            addQueryParameter(name, value)
        }
    }
}
