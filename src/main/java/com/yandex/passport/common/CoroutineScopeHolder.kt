package com.yandex.passport.common

/**
 * Something started that runs until it is closed: a subscription, a lock, a coroutine scope. Closing it stops it.
 */
fun interface CoroutineScopeHolder {
    fun close()
}
