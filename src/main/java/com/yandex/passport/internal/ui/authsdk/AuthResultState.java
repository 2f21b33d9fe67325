/*
 * Final step of the sign-in flow. With the permissions answer and the chosen account, it exchanges
 * the account's master token for a session and wraps that session into a ResultState.
 * bindPresenter runs inside the view model's background state loop, so the network calls block
 * that loop, and returning null ends it. A payment-auth requirement moves to
 * PaymentAuthRequiredState instead, and any other failure is reported through the view model. The
 * class is Parcelable so it can be saved in the view model's bundle.
 */
package com.yandex.passport.internal.ui.authsdk;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.yandex.passport.internal.AccountCredentials;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.entities.JwtToken;
import com.yandex.passport.internal.network.exception.PaymentAuthRequiredException;
import com.yandex.passport.internal.network.response.PermissionsResult;
import com.yandex.passport.internal.network.response.SessionInfo;
import com.yandex.passport.legacy.NonNullChecks;

public class AuthResultState extends AuthState {
    public final PermissionsResult response;
    public final MasterAccount account;

    public AuthResultState(PermissionsResult response, MasterAccount account) {
        this.response = response;
        this.account = account;
    }

    @Override
    public AuthState bindPresenter(AuthSdkViewModel viewModel) {
        try {
            Uri redirectUri = viewModel.getUserApiClient().getRedirectUri();
            SessionInfo sessionInfo = viewModel.getApiClient()
                    .getLoginSdkToken(account.getMasterToken(), response.getRequestId(), redirectUri);

            JwtToken jwtToken = null;
            // A JWT is fetched only when the properties carry a turbo app identifier and the
            // session came back with a client id. Otherwise null is passed to AuthResult.
            if (viewModel.loginProperties.getHasTurboAppIdentifier() && sessionInfo.getClientId() != null) {
                jwtToken = viewModel.getApiClient().getJwtToken(sessionInfo.getClientId());
            }

            return new ResultState(AuthResult.Companion.create(
                    sessionInfo,
                    account.getUid(),
                    viewModel.loginProperties.getClientId(),
                    jwtToken,
                    response.getAlreadyGrantedScopes(),
                    response.getRequestedScopes()
            ));
        } catch (PaymentAuthRequiredException e) {
            viewModel.analytics.reportWhere("authSdk");
            // The new state keeps the account, the permissions answer and the exception's
            // arguments, so the flow can retry the token exchange after payment auth.
            return stateForError(e);
        } catch (Exception e) {
            // onError posts the mapped error to the view. Falling through to return null then
            // stops the state loop.
            viewModel.onError(e, account);
        }
        return null;
    }

    public final AuthState stateForError(PaymentAuthRequiredException e) {
        return new PaymentAuthRequiredState(account, response, e.getArguments());
    }

    @Override
    public MasterAccount getMasterAccount() {
        return account;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match the Parcel constructor's read order: the permissions result
        // first, then the account.
        parcel.writeParcelable(response, i);
        parcel.writeParcelable(account, i);
    }

    public AuthResultState(Parcel parcel) {
        super(parcel);
        this.response = parcel.readParcelable(PermissionsResult.class.getClassLoader());
        this.account = NonNullChecks.checkNotNull((MasterAccount) parcel.readParcelable(AccountCredentials.class.getClassLoader()));
    }

    public static final Parcelable.Creator<AuthResultState> CREATOR = new Creator<AuthResultState>() {
        @Override
        public AuthResultState createFromParcel(Parcel parcel) {
            return new AuthResultState(parcel);
        }

        @Override
        public AuthResultState[] newArray(int i) {
            return new AuthResultState[i];
        }
    };
}
