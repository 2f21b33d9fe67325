package com.yandex.passport.internal.network.response;

import com.yandex.passport.api.PassportAccountUid;

import java.util.List;

/**
 * The accounts the backend suggests for a phone or name, and the kinds of registration it allows instead.
 */
public class AccountSuggestResult {

    public final List<SuggestedAccount> accounts;

    public final List<SuggestionType> suggestionTypes;

    public AccountSuggestResult(List<SuggestedAccount> accounts, List<SuggestionType> suggestionTypes) {
        this.accounts = accounts;
        this.suggestionTypes = suggestionTypes;
    }

    /** How a suggested account may be signed in to. */
    public enum AuthFlow {
        INSTANT, FULL;

        /** The backend's name ("instant", "full"); an unknown name gives null. */
        public static AuthFlow fromString(String value) {
            for (AuthFlow flow : values()) {
                if (flow.name().equalsIgnoreCase(value)) {
                    return flow;
                }
            }
            return null;
        }
    }

    /** A kind of registration the backend allows. */
    public enum SuggestionType {
        NEO_PHONISH, PORTAL;

        /** The backend's name ("neophonish", "portal"; underscores do not count); an unknown name gives null. */
        public static SuggestionType fromString(String value) {
            for (SuggestionType type : values()) {
                if (type.name().replace("_", "").equalsIgnoreCase(value.replace("_", ""))) {
                    return type;
                }
            }
            return null;
        }
    }

    /** One suggested account; phone and socialProvider are null when it has none. */
    public static class SuggestedAccount {

        public final String uid;

        public final String login;

        public final String avatarUrl;

        public final String displayName;

        public final String phone;

        public final List<AuthFlow> authFlows;

        public final int primaryAliasType;

        public final PassportAccountUid socialProvider;

        public final boolean hasPlus;

        public SuggestedAccount(String uid, String login, String avatarUrl, String displayName, String phone,
                                List<AuthFlow> authFlows, int primaryAliasType, PassportAccountUid socialProvider, boolean hasPlus) {
            this.uid = uid;
            this.login = login;
            this.avatarUrl = avatarUrl;
            this.displayName = displayName;
            this.phone = phone;
            this.authFlows = authFlows;
            this.primaryAliasType = primaryAliasType;
            this.socialProvider = socialProvider;
            this.hasPlus = hasPlus;
        }
    }
}
