/*
 * Network exception carrying a title and a description. The title is the same string that is
 * passed up as the exception message.
 */
package com.yandex.passport.internal.network.exception;

public class ApiException extends BaseNetworkException {

    public final String title;
    public final String description;

    public ApiException(String message, String description) {
        super(message);
        this.title = message;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

}
