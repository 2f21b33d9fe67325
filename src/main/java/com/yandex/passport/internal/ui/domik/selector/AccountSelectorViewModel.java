/*
 * Backs the account chooser. It loads the account list through an accounts-list interaction and
 * publishes it, removes accounts and then reloads the list, and performs carousel relogin by
 * fetching a client token in the background. Results flow through three LiveData: the account
 * list, a login result, and an account that needs full relogin. Errors are mapped into the
 * inherited events stream. The inherited busy flag is posted true as each operation starts and
 * false as it ends.
 */
package com.yandex.passport.internal.ui.domik.selector;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.yandex.passport.api.AuthMethod;
import com.yandex.passport.api.exception.CredentialsNotSpecifiedException;
import com.yandex.passport.internal.AccountsSnapshot;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.usecase.GetClientTokenUseCase;
import com.yandex.passport.internal.credentials.Credentials;
import com.yandex.passport.internal.entities.ClientToken;
import com.yandex.passport.internal.interaction.AccountsListInteraction;
import com.yandex.passport.internal.network.exception.InvalidTokenException;
import com.yandex.passport.internal.network.exception.MessageNetworkException;
import com.yandex.passport.internal.network.exception.PaymentAuthRequiredException;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.properties.PassportProperties;
import com.yandex.passport.internal.ui.domik.DomikResult;
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel;
import com.yandex.passport.internal.ui.util.SingleLiveEvent;
import com.yandex.passport.legacy.Logger;
import com.yandex.passport.legacy.tasks.Task;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class AccountSelectorViewModel extends BaseDomikViewModel {

    /**
     * Filled by onAccountsUpdated; getAccounts exposes it as read-only LiveData.
     */
    public final MutableLiveData<List<MasterAccount>> accountsLiveData = new MutableLiveData<>();
    public final SingleLiveEvent<DomikResult> loginResultLiveData = new SingleLiveEvent<>();
    /**
     * Posted with the account when fetching its token throws InvalidTokenException.
     */
    public final SingleLiveEvent<MasterAccount> reloginRequiredLiveData = new SingleLiveEvent<>();
    /**
     * Supplies client credentials per environment and is also passed to the token use case.
     */
    public final PassportProperties credentialsStorage;
    public final LoginProperties loginProperties;
    public final AccountsUpdater accountsRetriever;
    public final GetClientTokenUseCase tokenProvider;
    public final AccountsListInteraction authInteraction;
    public final AuthAnalyticsReporter2 analyticsTracker;

    public AccountSelectorViewModel(
            PassportProperties credentialsStorage,
            LoginProperties loginProperties,
            ImmediateAccountProvider accountProvider,
            AccountsUpdater accountsRetriever,
            GetClientTokenUseCase tokenProvider,
            AuthAnalyticsReporter2 analyticsTracker) {

        this.credentialsStorage = credentialsStorage;
        this.loginProperties = loginProperties;
        this.accountsRetriever = accountsRetriever;
        this.tokenProvider = tokenProvider;
        this.analyticsTracker = analyticsTracker;

        final AccountsListInteraction.AccountsListCallback callback;
        {
            // The interaction reports each loaded list through onAccountsUpdated.
            callback = this::onAccountsUpdated;
        }

        authInteraction = registerInteraction(new AccountsListInteraction(accountProvider, callback));
    }

    /**
     * Only the list is used; snapshot and properties are ignored. postValue lets this run off the
     * main thread.
     */
    private void onAccountsUpdated(AccountsSnapshot snapshot, List masterAccounts, LoginProperties loginProperties) {
        accountsLiveData.postValue(masterAccounts);
        getHasActiveInteractions().postValue(false);
    }

    /**
     * Sets the busy flag before loading; onAccountsUpdated clears it when the list arrives.
     */
    public void reloadAccounts() {
        getHasActiveInteractions().postValue(true);
        authInteraction.startLoadAccounts(loginProperties);
    }

    /**
     * The screen comes to the front (another screen or app may have added or removed accounts
     * meanwhile): the list is loaded again, so it is current.
     */
    public void onFragmentPause() {
        reloadAccounts();
    }

    public void removeAccount(@NonNull final MasterAccount masterAccount) {
        // The uid is reported before removal starts. On error the exception becomes an event and
        // the busy flag is cleared; on success the list is reloaded.
        analyticsTracker.reportUidMap(masterAccount);
        getHasActiveInteractions().postValue(true);
        accountsRetriever.removeAccount(
                masterAccount,
                new AccountsUpdater.UpdateListener() {
                    @Override
                    public void onError(@NonNull Exception e) {
                        Logger.d("Error remove account", e);
                        getEvents().postValue(errorMapper.mapException(e));
                        getHasActiveInteractions().postValue(false);
                    }

                    @Override
                    public void onComplete() {
                        reloadAccounts();
                        getHasActiveInteractions().postValue(false);
                    }
                },
                true
        );
    }

    public void relogin(final MasterAccount masterAccount) {
        getHasActiveInteractions().postValue(true);
        // Credentials are looked up by the raw uid value. When none exist, an error event is
        // posted before any background work starts.
        final Credentials credentials = credentialsStorage.clientCredentialsFor(masterAccount.getUid().getEnvironment());
        if (credentials == null) {
            getEvents().postValue(errorMapper.mapException(new CredentialsNotSpecifiedException(masterAccount.getUid().getEnvironment())));
            getHasActiveInteractions().postValue(false);
            return;
        }
        // The token fetch runs off the main thread, and its handle goes to addCanceller.
        addCanceller(Task.runInBackground(() -> performRelogin(masterAccount, credentials)));
    }

    /**
     * Four outcomes: a token gives a CAROUSEL login result, and an invalid token asks for full
     * relogin. Payment-required gives a login result with no token but with the payment arguments.
     * Network or parsing failures become error events.
     */
    private void performRelogin(MasterAccount masterAccount, Credentials credentials) {
        try {
            final ClientToken clientToken = tokenProvider.getToken(masterAccount, credentials, credentialsStorage, null);
            loginResultLiveData.postValue(DomikResult.Companion.create(masterAccount, clientToken, AuthMethod.CAROUSEL, null));
        } catch (InvalidTokenException e) {
            reloginRequiredLiveData.postValue(masterAccount);
        } catch (PaymentAuthRequiredException e) {
            loginResultLiveData.postValue(DomikResult.Companion.create(masterAccount, null, AuthMethod.CAROUSEL, e.getArguments()));
        } catch (IOException | JSONException | MessageNetworkException e) {
            getEvents().postValue(errorMapper.mapException(e));
        }
        // Reached after success or any of the caught cases, and clears the flag set in relogin.
        getHasActiveInteractions().postValue(false);
    }

    public LiveData<List<MasterAccount>> getAccounts() {
        return accountsLiveData;
    }
}
