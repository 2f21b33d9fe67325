/*
 * Open base for network exceptions, passing its message straight to Exception.
 */
package com.yandex.passport.internal.network.exception

open class BaseNetworkException(message: String) : Exception(message)
