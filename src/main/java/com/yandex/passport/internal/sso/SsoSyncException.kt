package com.yandex.passport.internal.sso

/** Accounts received from another application could not be taken over. */
class SsoSyncException(message: String, cause: Throwable? = null) : Exception(message, cause)
