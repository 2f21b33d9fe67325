package com.yandex.passport.common.network

import ag.a0_2
import ag.b0_2
import ag.g0_2

class MultipartRequest(
    url: String
) : FormRequest(url) {
    private val multipartBuilder = b0_2.a_2()
        .e(b0_2.j)

    /**
     * Fields go to multipartBuilder instead, so formBuilder stays empty and the inherited
     * buildBody is never used.
     */
    override fun addFormField(name: String, value: String?) {
        if (value != null) {
            multipartBuilder.a(name, value)
        }
    }

    override fun buildBody(): g0_2 {
        return multipartBuilder.d()
    }

    @Suppress("UNUSED")
    fun addFilePart(name: String, fileName: String, mediaType: a0_2, body: ByteArray) {
        multipartBuilder.b(name, fileName, g0_2.d(mediaType, body))
    }
}
