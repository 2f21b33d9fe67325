/*
 * ApiException that adds a server error code and extra error details, both stored unchanged. Only
 * the code has a getter; the details are read through the public field.
 */
package com.yandex.passport.internal.network.exception;

public class ServerErrorException extends ApiException {

    public final String errorCode;

    public final String errorDetails;

    public ServerErrorException(String message, String description, String errorCode, String errorDetails) {
        super(message, description);
        this.errorCode = errorCode;
        this.errorDetails = errorDetails;
    }

    /**
     * @return server error code
     */
    public String getErrorCode() {
        return errorCode;
    }
}
