/*
 * Open subclass for message-described errors; BackendErrorException passes its error's text here.
 */
package com.yandex.passport.internal.network.exception

open class MessageNetworkException(message: String) : BaseNetworkException(message)
