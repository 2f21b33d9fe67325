/*
 * Network exception that carries only a message, passed straight to MessageNetworkException.
 */
package com.yandex.passport.internal.network.exception;

public class ClientErrorException extends MessageNetworkException {

    public ClientErrorException(String message) {
        super(message);
    }
}
