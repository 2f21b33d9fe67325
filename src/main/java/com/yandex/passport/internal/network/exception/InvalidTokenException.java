/*
 * Network exception for an invalid token. The no-argument constructor uses the message "Invalid
 * token".
 */
package com.yandex.passport.internal.network.exception;

public class InvalidTokenException extends BaseNetworkException {

    public InvalidTokenException() {
        super("Invalid token");
    }

    public InvalidTokenException(String message) {
        super(message);
    }
}
