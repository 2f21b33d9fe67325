/*
 * Builds a POST request with a JSON body. It sets the content-type header explicitly and attaches
 * the body with a matching UTF-8 JSON media type.
 */
package com.yandex.passport.common.network

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

@Suppress("UNUSED")
class JsonRequest(
    url: String,
    private val contentProvider: () -> String
) : RequestBuilder(url) {

    private val contentType: String = "application/json; charset=utf-8"
    private val jsonMediaType = contentType.toMediaType()

    override fun build(): Request {
        requestBuilder.url(urlBuilder.build())
        requestBuilder.post(buildBody())
        requestBuilder.addHeader("content-type", contentType)
        return requestBuilder.build()
    }

    fun buildBody(): RequestBody {
        // The provider runs only when the body is built, so the JSON reflects state at that
        // moment, and each build call invokes it again.
        return contentProvider().toRequestBody(jsonMediaType)
    }
}
