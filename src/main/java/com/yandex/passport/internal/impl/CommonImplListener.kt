/*
 * Callbacks that BaseImpl calls before building a login intent and when that fails.
 */
package com.yandex.passport.internal.impl

interface CommonImplListener {
    fun onBeforeLogin()
    /**
     * Receives the exception before BaseImpl rethrows it.
     */
    fun onLoginError(throwable: RuntimeException)
}
