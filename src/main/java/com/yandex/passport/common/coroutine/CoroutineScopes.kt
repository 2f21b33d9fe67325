/*
 * Names four coroutine dispatchers that callers use to choose which threads run work.
 */
package com.yandex.passport.common.coroutine

import kotlinx.coroutines.CoroutineDispatcher

interface CoroutineScopes {
    val io: CoroutineDispatcher
    val mainImmediate: CoroutineDispatcher
    val cachedPool: CoroutineDispatcher
    val default: CoroutineDispatcher
}
