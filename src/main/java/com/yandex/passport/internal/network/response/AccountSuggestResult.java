package com.yandex.passport.internal.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.api.PassportAccountUid;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts the backend suggests for a phone or name, and the kinds of registration it allows instead.
 * It travels to the suggestions screen in its arguments (Parcelable).
 */
public class AccountSuggestResult implements Parcelable {

    public final List<SuggestedAccount> accounts;

    public final List<SuggestionType> suggestionTypes;

    public AccountSuggestResult(List<SuggestedAccount> accounts, List<SuggestionType> suggestionTypes) {
        this.accounts = accounts;
        this.suggestionTypes = suggestionTypes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The accounts, then the registration kinds by name (an unknown kind as null); [CREATOR] reads them in this order. */
    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        out.writeTypedList(accounts);
        out.writeInt(suggestionTypes.size());
        for (SuggestionType type : suggestionTypes) {
            out.writeString(type == null ? null : type.name());
        }
    }

    public static final Creator<AccountSuggestResult> CREATOR = new Creator<AccountSuggestResult>() {
        @Override
        public AccountSuggestResult createFromParcel(Parcel in) {
            List<SuggestedAccount> accounts = in.createTypedArrayList(SuggestedAccount.CREATOR);
            int count = in.readInt();
            List<SuggestionType> types = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                String name = in.readString();
                types.add(name == null ? null : SuggestionType.valueOf(name));
            }
            return new AccountSuggestResult(accounts, types);
        }

        @Override
        public AccountSuggestResult[] newArray(int size) {
            return new AccountSuggestResult[size];
        }
    };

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
    public static class SuggestedAccount implements Parcelable {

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

        /** The name the account shows under (the answer's display_name.name). */
        public String getPrimaryDisplayName() {
            return displayName;
        }

        /**
         * The name shown under the primary one. The suggest answer's display_name holds only the name and
         * the social provider, so there is none: the list falls back to the social network's name or the login.
         */
        @Nullable
        public String getSecondaryDisplayName() {
            return null;
        }

        /** The account can be signed in to with its login and password (the full flow), not only instantly. */
        public boolean getCanAuthorize() {
            return authFlows.contains(AuthFlow.FULL);
        }

        /** A social account: its display name comes from a social network ([getSocialConfiguration]). */
        public boolean isSocial() {
            return socialProvider != null;
        }

        /** The social network of a social account, null for others. */
        @Nullable
        public PassportAccountUid getSocialConfiguration() {
            return socialProvider;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /** The fields in declaration order (enums by name); [CREATOR] reads them back in the same order. */
        @Override
        public void writeToParcel(@NonNull Parcel out, int flags) {
            out.writeString(uid);
            out.writeString(login);
            out.writeString(avatarUrl);
            out.writeString(displayName);
            out.writeString(phone);
            out.writeInt(authFlows.size());
            for (AuthFlow flow : authFlows) {
                out.writeString(flow == null ? null : flow.name());
            }
            out.writeInt(primaryAliasType);
            out.writeString(socialProvider == null ? null : socialProvider.name());
            out.writeInt(hasPlus ? 1 : 0);
        }

        public static final Creator<SuggestedAccount> CREATOR = new Creator<SuggestedAccount>() {
            @Override
            public SuggestedAccount createFromParcel(Parcel in) {
                String uid = in.readString();
                String login = in.readString();
                String avatarUrl = in.readString();
                String displayName = in.readString();
                String phone = in.readString();
                int count = in.readInt();
                List<AuthFlow> authFlows = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    String name = in.readString();
                    authFlows.add(name == null ? null : AuthFlow.valueOf(name));
                }
                int primaryAliasType = in.readInt();
                String provider = in.readString();
                boolean hasPlus = in.readInt() != 0;
                return new SuggestedAccount(uid, login, avatarUrl, displayName, phone, authFlows, primaryAliasType,
                        provider == null ? null : PassportAccountUid.valueOf(provider), hasPlus);
            }

            @Override
            public SuggestedAccount[] newArray(int size) {
                return new SuggestedAccount[size];
            }
        };
    }
}
