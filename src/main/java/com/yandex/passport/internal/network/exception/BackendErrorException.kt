package com.yandex.passport.internal.network.exception

import com.yandex.passport.common.network.BackendError

/**
 * Thrown when the backend reports an error.
 */
class BackendErrorException(val backendError: BackendError) : MessageNetworkException(backendError.toString())
