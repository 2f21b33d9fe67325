package com.yandex.passport.common.network

import ag.h0_2
import java.io.IOException

@Throws(IOException::class)
fun h0_2.readString(): String {
    // use closes the receiver even when reading throws; a null body becomes an IOException.
    val body = use {
        it.a()?.k()
    }
    return body ?: throw IOException("empty response body")
}
