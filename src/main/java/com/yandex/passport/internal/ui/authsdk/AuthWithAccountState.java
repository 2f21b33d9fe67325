/*
 * Asks the backend which permissions the client app requests for the chosen account, and moves to
 * PermissionsResultState on success. A rejected master token is invalidated locally. The router is
 * then launched to sign that account in again, and the flow moves to an AccountSelectionState
 * flagged as an error. Network, parsing and message failures are reported through the view model
 * and end the loop with null.
 */
package com.yandex.passport.internal.ui.authsdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.yandex.passport.internal.AccountCredentials;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.network.exception.InvalidTokenException;
import com.yandex.passport.internal.network.exception.MessageNetworkException;
import com.yandex.passport.internal.network.response.PermissionsResult;
import com.yandex.passport.legacy.NonNullChecks;

import java.io.IOException;

import org.json.JSONException;

public class AuthWithAccountState extends AuthState {
    public final MasterAccount account;

    public AuthWithAccountState(MasterAccount account) {
        this.account = account;
    }

    @Override
    public AuthState bindPresenter(AuthSdkViewModel viewModel) {
        try {
            String language = null;

            // The suggested-language request is sent with a null argument, and its answer becomes
            // the language of the permissions request.
            language = viewModel.getApiClient().getSuggestedLanguage(language);

            // Besides the master token, the request carries the caller's fingerprint, app id and
            // the hashed turbo app identifier from the properties.
            PermissionsResult response = viewModel.getApiClient().getPermissions(
                    account.getMasterToken(),
                    viewModel.loginProperties.getClientId(),
                    viewModel.loginProperties.getScopes(),
                    language,
                    viewModel.loginProperties.getResponseType(),
                    viewModel.loginProperties.getCallerFingerprint(),
                    viewModel.loginProperties.getCallerAppId(),
                    viewModel.loginProperties.getHashedTurboAppIdentifier()
            );
            return new PermissionsResultState(response, account);
        } catch (InvalidTokenException e) {
            viewModel.accountsManager.invalidateMasterToken(account);
            viewModel.startRouter(account.getUid());
            // The true flag makes a cancelled router close the screen instead of returning to this
            // account, as onActivityResult checks.
            return new AccountSelectionState(account.getUid(), true);
        } catch (IOException | JSONException | MessageNetworkException e) {
            viewModel.onError(e, account);
        }
        return null;
    }

    @Override
    public MasterAccount getMasterAccount() {
        return account;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Only the account is written, and the Parcel constructor reads it back with the
        // AccountCredentials class loader.
        parcel.writeParcelable(account, i);
    }

    public AuthWithAccountState(Parcel parcel) {
        super(parcel);
        this.account = NonNullChecks.checkNotNull((MasterAccount) parcel.readParcelable(AccountCredentials.class.getClassLoader()));
    }

    public static final Parcelable.Creator<AuthWithAccountState> CREATOR = new Creator<AuthWithAccountState>() {
        @Override
        public AuthWithAccountState createFromParcel(Parcel parcel) {
            return new AuthWithAccountState(parcel);
        }

        @Override
        public AuthWithAccountState[] newArray(int i) {
            return new AuthWithAccountState[i];
        }
    };
}
