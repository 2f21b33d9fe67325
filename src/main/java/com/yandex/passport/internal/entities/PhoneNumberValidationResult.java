package com.yandex.passport.internal.entities;

/**
 * A phone number the backend checked, in its international form, and whether it can take a call or a flash call.
 */
public class PhoneNumberValidationResult {

    public final String phoneNumber;

    public final boolean validForCall;

    public final boolean validForFlashCall;

    public PhoneNumberValidationResult(String phoneNumber, boolean validForCall, boolean validForFlashCall) {
        this.phoneNumber = phoneNumber;
        this.validForCall = validForCall;
        this.validForFlashCall = validForFlashCall;
    }
}
