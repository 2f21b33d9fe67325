/*
 * Reads a response body as text and raises IOException when the response has no body.
 */
package com.yandex.passport.common.network

import okhttp3.Response
import java.io.IOException

@Throws(IOException::class)
fun Response.readString(): String {
    // use closes the response once the body is read.
    val body = use {
        it.body?.string()
    }
    return body ?: throw IOException("empty response body")
}
