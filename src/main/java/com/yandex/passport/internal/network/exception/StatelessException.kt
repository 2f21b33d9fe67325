/*
 * Single shared instance with no message, extending Exception directly, outside
 * BaseNetworkException.
 */
package com.yandex.passport.internal.network.exception

object StatelessException : Exception()
