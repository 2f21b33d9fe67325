/*
 * Runs the two server steps of binding a phone to an account: requestPhoneConfirmation makes sure
 * the params carry a track, submits the number and returns updated params with the result, and
 * bindPhone later sends the SMS code for that same track. A rejected token in either step becomes
 * a MessageNetworkException with code "oauth_token.invalid", after the account's master token is
 * invalidated. The bind phone fragments match that code and route to continueBindPhone. The class
 * keeps only its three collaborators, so one instance can serve repeated and concurrent calls.
 */
package com.yandex.passport.internal.ui.bind_phone;

import android.util.Pair;

import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.network.client.BackendClient;
import com.yandex.passport.internal.network.client.PassportEnvironmentClients;
import com.yandex.passport.internal.network.exception.InvalidTokenException;
import com.yandex.passport.internal.network.exception.MessageNetworkException;
import com.yandex.passport.internal.network.response.PhoneConfirmationResult;

import unnamed.MasterToken;

/**
 * Stateless class that implements steps of binding phone to an account
 */
public class PhoneBinder {

    public static final String UNUSED_TAG = null;

    public final PassportEnvironmentClients clientProvider;

    public final ImmediateAccountProvider accountsRetriever;

    public final AccountsUpdater accountsUpdater;

    public PhoneBinder(PassportEnvironmentClients clientProvider,
                       ImmediateAccountProvider accountsRetriever,
                       AccountsUpdater accountsUpdater) {
        this.clientProvider = clientProvider;
        this.accountsRetriever = accountsRetriever;
        this.accountsUpdater = accountsUpdater;
    }

    /**
     * Confirms the binding with the code the user typed. It needs params that already hold a track
     * id, because requireTrackId is called here. Callers get the track id from
     * requestPhoneConfirmation.
     */
    public void bindPhone(BindPhoneAuthParams params, String code) throws MessageNetworkException {
        try {
            clientProvider.getClient(params.getFilter())
                    .confirmPhoneBinding(params.getUserCredentials(), params.requireTrackId(), code);
        } catch (InvalidTokenException e) {
            // The account is looked up by the params' account among the accounts held now. If it
            // is not found, no token is invalidated, but the error code thrown is the same.
            MasterAccount masterAccount = accountsRetriever.getAccounts().findAccount(params.getAccount());

            if (masterAccount != null) {
                accountsUpdater.invalidateMasterToken(masterAccount);
            }

            throw new MessageNetworkException("oauth_token.invalid");
        }
    }

    /**
     * Used for SMS resend. It sends the number already stored in the params and keeps only the
     * result. The updated params in the pair are dropped, so a new track id or number returned
     * here is not stored anywhere.
     */
    public PhoneConfirmationResult.BindPhoneConfirmationResult getConfirmation(BindPhoneAuthParams params) throws MessageNetworkException {
        return requestPhoneConfirmation(params, params.getPhoneNumber()).second;
    }

    public Pair<BindPhoneAuthParams, PhoneConfirmationResult.BindPhoneConfirmationResult> requestPhoneConfirmation(BindPhoneAuthParams params,
                                                                                                                   String phoneNumber) throws MessageNetworkException {
        // Taken before params may be reassigned below. The credentials do not change when a track
        // id is added.
        MasterToken credentials = params.getUserCredentials();
        try {

            BackendClient backendClient = clientProvider.getClient(params.getFilter());
            // a track is created only when the params do not carry one yet
            if (params.getTrackId() == null) {
                params = params.withTrackId(backendClient.createTrack("authorize", UNUSED_TAG));
            }
            // Both values are fetched for the track and passed to submitPhoneBinding, so the track
            // must exist before this line.
            String preferredLanguage = backendClient.getSuggestedLanguage(params.requireTrackId());
            String suggestedLanguage = backendClient.fetchSuggestion(params.requireTrackId());

            PhoneConfirmationResult.BindPhoneConfirmationResult result = clientProvider.getClient(params.getFilter())
                    .submitPhoneBinding(credentials, phoneNumber, preferredLanguage, suggestedLanguage, params.requireTrackId());

            // The second withPhoneNumber replaces the first. The returned params end up holding
            // result.trackId and result.number, not the track id or number that were passed in.
            BindPhoneAuthParams actualParams =
                    params.withPhoneNumber(phoneNumber)
                            .withTrackId(result.trackId)
                            .withPhoneNumber(result.number);

            return new Pair<>(actualParams, result);
        } catch (InvalidTokenException e) {
            // Unlike bindPhone, this takes the account from getAccountFromResult and does not
            // search the stored accounts first.
            accountsUpdater.invalidateMasterToken(params.getAccountFromResult());
            throw new MessageNetworkException("oauth_token.invalid");
        }
    }

}
