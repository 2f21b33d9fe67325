/*
 * Maps each pair of channel and environment to a token string.
 */
package com.yandex.passport.api


interface TokenSourceMap {
    val tokensByKey: Map<Pair<AuthChannel, Environment>, String>
}
