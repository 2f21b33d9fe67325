package com.yandex.passport.common.network

import xf.a_2
import xf.o_2

open class NetworkClient(val baseUrl: String) {
    /**
     * Built once per NetworkClient instance, not per request.
     */
    val json: a_2 = o_2.b {
        f(true)
        e(true)
    }
}
