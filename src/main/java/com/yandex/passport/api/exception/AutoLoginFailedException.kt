package com.yandex.passport.api.exception

/** An automatic sign-in found no account to sign in with: none matched, or none gave a client token. */
class AutoLoginFailedException(message: String) : PassportException(message)
