package com.yandex.passport.api.exception

import java.io.IOException

/**
 * Обертка над причиной в виде [IOException].
 */
class NetworkIOException(cause: Throwable) : IOException(cause)
