package unnamed

import com.yandex.passport.internal.network.exception.MessageNetworkException

/**
 * The backend answered with an error message about the track (unknown, invalid or expired);
 * the message is its code, which the screens read as any backend error's.
 */
class BackendMessageException(message: String) : MessageNetworkException(message)
