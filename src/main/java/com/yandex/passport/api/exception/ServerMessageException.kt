package com.yandex.passport.api.exception

/**
 * @param message текст сообщения
 */
class ServerMessageException(message: String) : PassportException(message) {
    /**
     * The empty companion lets extension functions be declared on the class itself.
     */
    companion object
}
