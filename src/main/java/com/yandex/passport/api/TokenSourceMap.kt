package com.yandex.passport.api

import me.o_2

interface TokenSourceMap {
    /**
     * Each token is keyed by a pair of auth channel and environment.
     */
    val tokensByKey: Map<o_2<AuthChannel, Environment>, String>
}
