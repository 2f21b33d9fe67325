package com.yandex.passport.internal.network.response;

import com.yandex.passport.api.AccountType;
import com.yandex.passport.api.AuthMethod;

import java.util.List;

/**
 * The answer to the start of a sign-in (PassportResponseParser.parseAuthMethods): whether the login can
 * sign in or register, the sign-in track, the ways to sign in, the errors, the phone number, the masked
 * login, the account type, the masked e-mail a magic link goes to and the masked secure phone. The
 * constructor checks nothing, so any reference field may be null.
 */
public class UserInfoResponse {

    public final boolean canAuthorize;

    public final boolean canRegister;

    public final String trackId;

    public final List<AuthMethod> authMethods;

    public final List<String> errors;

    public final String phoneNumber;

    public final String maskedLogin;

    public final AccountType accountType;

    public final String magicLinkEmail;

    public final String securePhoneNumber;

    /**
     * Lists are stored by reference, not copied, so later changes made by the caller show through
     * both the fields and the getters.
     */
    public UserInfoResponse(boolean canAuthorize, boolean canRegister, String trackId, List<AuthMethod> authMethods, List<String> errors, String phoneNumber, String maskedLogin, AccountType accountType, String magicLinkEmail, String securePhoneNumber) {
        super();
        this.canAuthorize = canAuthorize;
        this.canRegister = canRegister;
        this.trackId = trackId;
        this.authMethods = authMethods;
        this.errors = errors;
        this.phoneNumber = phoneNumber;
        this.maskedLogin = maskedLogin;
        this.accountType = accountType;
        this.magicLinkEmail = magicLinkEmail;
        this.securePhoneNumber = securePhoneNumber;
    }

    public AccountType getAccountType() {
        return accountType;
    }

    /**
     * Returns the stored list itself, so changing it changes this response.
     */
    public List<AuthMethod> getAuthMethods() {
        return authMethods;
    }

    public List<String> getErrors() {
        return errors;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getMagicLinkEmail() {
        return magicLinkEmail;
    }

    public String getMaskedLogin() {
        return maskedLogin;
    }

    public String getSecurePhoneNumber() {
        return securePhoneNumber;
    }

    public String getTrackId() {
        return trackId;
    }

    public boolean canAuthorize() {
        return canAuthorize;
    }

    public boolean canRegister() {
        return canRegister;
    }
}
