/*
 * ApiException that also keeps an error code string, stored as given next to the inherited title
 * and description.
 */
package com.yandex.passport.internal.network.exception;

@SuppressWarnings("WeakerAccess")
public class CodedApiException extends ApiException {
    public final String errorCode;

    public CodedApiException(String message,
                             String description,
                             String errorCode) {
        super(message, description);
        this.errorCode = errorCode;
    }
}
