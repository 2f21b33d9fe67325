package com.yandex.passport.internal.network.response;

import com.yandex.passport.api.AccountType;
import com.yandex.passport.api.AuthMethod;

import java.util.List;

/**
 * Holds one user-info result exactly as given. The constructor checks nothing, so any reference
 * field may be null.
 */
public class UserInfoResponse {

    public final boolean isEnabled;

    public final boolean isVerified;

    public final String login;

    public final List<AuthMethod> accounts;

    public final List<String> logins;

    public final String displayName;

    public final String avatarUrl;

    public final AccountType account;

    public final String token;

    public final String email;

    /**
     * Lists are stored by reference, not copied, so later changes made by the caller show through
     * both the fields and the getters.
     */
    public UserInfoResponse(boolean isEnabled, boolean isVerified, String login, List<AuthMethod> accounts, List<String> logins, String displayName, String avatarUrl, AccountType account, String token, String email) {
        super();
        this.isEnabled = isEnabled;
        this.isVerified = isVerified;
        this.login = login;
        this.accounts = accounts;
        this.logins = logins;
        this.displayName = displayName;
        this.avatarUrl = avatarUrl;
        this.account = account;
        this.token = token;
        this.email = email;
    }

    public AccountType getAccount() {
        return account;
    }

    /**
     * Returns the stored list itself, so changing it changes this response.
     */
    public List<AuthMethod> getAccounts() {
        return accounts;
    }

    public List<String> getLogins() {
        return logins;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getToken() {
        return token;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getLogin() {
        return login;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public boolean isVerified() {
        return isVerified;
    }
}
