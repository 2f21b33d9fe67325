/*
 * CodedApiException subtype that adds no state. Its three response error values map to message,
 * description and code, in that order.
 */
package com.yandex.passport.internal.network.exception;

public class DetailedApiException extends CodedApiException {

    public DetailedApiException(String responseErrorName,
                                String responseErrorDescription,
                                String responseErrorCode) {
        super(responseErrorName, responseErrorDescription, responseErrorCode);
    }
}
