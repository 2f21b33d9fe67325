package unnamed

import com.yandex.passport.api.exception.PassportException

/**
 * A client token could not be had; the message is the backend's error code.
 */
class TokenException(error: String) : PassportException(error)
