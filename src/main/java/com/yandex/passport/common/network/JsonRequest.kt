package com.yandex.passport.common.network

import ag.a0_2
import ag.f0_2
import ag.g0_2

@Suppress("UNUSED")
class JsonRequest(
    url: String,
    private val contentProvider: () -> String
) : RequestBuilder(url) {

    private val contentType: String = "application/json; charset=utf-8"
    private val jsonMediaType = a0_2.d(contentType)

    /**
     * contentProvider is called on every build, so the JSON reflects its value at build time.
     */
    override fun build(): f0_2 {
        requestBuilder.k(urlBuilder.d())
        requestBuilder.h(buildBody())
        requestBuilder.a("content-type", contentType)
        return requestBuilder.b()
    }

    fun buildBody(): g0_2 {
        return g0_2.c(jsonMediaType, contentProvider())
    }
}
