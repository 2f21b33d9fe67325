/*
 * Exposes account operations of the legacy provider API through one facade. Each public method
 * either finds accounts in a new accounts snapshot or forwards the uid to a helper, calls one
 * internal component, and turns that component's internal checked exceptions into the public API
 * exceptions the method declares. IO and JSON failures become NetworkFailureException in every
 * method except getDebugJson, while token, backend, storage and credential errors map differently
 * from method to method, so each catch list is that method's contract. The facade keeps no state
 * of its own beyond the injected collaborators: preference storage holds the enabled and
 * auto-login flags, the accounts provider and updater read and write stored accounts, and the
 * token cleaner drops tokens. Several operations also report their outcome to the analytics
 * tracker around the delegated call.
 */
package com.yandex.passport.internal.provider;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.api.exception.AccountNotFoundException;
import com.yandex.passport.api.exception.AuthorizationPendingException;
import com.yandex.passport.api.exception.AutoLoginFailedException;
import com.yandex.passport.api.exception.FailedResponseException;
import com.yandex.passport.api.exception.InternalFailureException;
import com.yandex.passport.api.exception.InvalidAccountException;
import com.yandex.passport.api.exception.InvalidCookieException;
import com.yandex.passport.api.exception.InvalidDataException;
import com.yandex.passport.api.exception.InvalidUserTokenException;
import com.yandex.passport.api.exception.MissingCredentialsException;
import com.yandex.passport.api.exception.NetworkFailureException;
import com.yandex.passport.api.exception.PaymentAuthException;
import com.yandex.passport.api.exception.RegistrationFailedException;
import com.yandex.passport.internal.AccountData;
import com.yandex.passport.internal.AccountsSnapshot;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.LegacyAccount;
import com.yandex.passport.internal.ModernAccount;
import com.yandex.passport.internal.SessionCookie;
import com.yandex.passport.internal.account.AccountFactory;
import com.yandex.passport.internal.account.CurrentAccountProvider;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.account.PassportAccount;
import com.yandex.passport.internal.analytics.AnalyticsTracker;
import com.yandex.passport.internal.analytics.LoginSource;
import com.yandex.passport.internal.autologin.AutoLoginManager;
import com.yandex.passport.internal.core.accounts.AccountRemover;
import com.yandex.passport.internal.core.accounts.AccountStorageException;
import com.yandex.passport.internal.core.accounts.AccountsProvider;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.core.linkage.AccountsLinker;
import com.yandex.passport.internal.core.linkage.LinkageCandidateFinder;
import com.yandex.passport.internal.core.linkage.LinkageManager;
import com.yandex.passport.internal.core.tokens.TokenCleaner;
import com.yandex.passport.internal.core.tokens.TokenProvider;
import com.yandex.passport.api.ClientCredentials;
import com.yandex.passport.internal.entities.AccountProfile;
import com.yandex.passport.internal.entities.AccountsFilter;
import com.yandex.passport.internal.entities.AuthorizationInfo;
import com.yandex.passport.internal.entities.ClientToken;
import com.yandex.passport.internal.entities.Cookie;
import com.yandex.passport.internal.entities.ProfileInfo;
import com.yandex.passport.internal.entities.RegistrationData;
import com.yandex.passport.internal.entities.TrackId;
import com.yandex.passport.api.Uid;
import com.yandex.passport.internal.entities.UserCredentials;
import com.yandex.passport.internal.flags.experiments.ExperimentsManager;
import com.yandex.passport.internal.helper.AccountHelper;
import com.yandex.passport.internal.helper.ProfileHelper;
import com.yandex.passport.internal.helper.UrlHelper;
import com.yandex.passport.internal.network.client.ApiClientFactory;
import com.yandex.passport.internal.network.exception.BackendErrorException;
import com.yandex.passport.internal.network.exception.InvalidCredentialsException;
import com.yandex.passport.internal.network.exception.InvalidTokenException;
import com.yandex.passport.internal.network.exception.PaymentAuthRequiredException;
import com.yandex.passport.internal.network.exception.RejectedDataException;
import com.yandex.passport.internal.network.response.PaymentAuthArguments;
import com.yandex.passport.internal.properties.AuthUrlProperties;
import com.yandex.passport.internal.properties.AutoLoginProperties;
import com.yandex.passport.internal.properties.ClientProperties;
import com.yandex.passport.internal.properties.ProfileProperties;
import com.yandex.passport.internal.push.PushMessage;
import com.yandex.passport.internal.push.PushMessageParser;
import com.yandex.passport.internal.push.PushService;
import com.yandex.passport.internal.push.PushSessionManager;
import com.yandex.passport.internal.stash.StashCell;
import com.yandex.passport.internal.util.DebugInfoProvider;
import com.yandex.passport.legacy.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Marked deprecated; every field is public and final and set once in the constructor, so callers
 * can reach the collaborators directly as well as through these methods.
 */
@Deprecated
public class LegacyAccountFacade {

    /**
     * Holds the per-uid enabled flag, the global auto-login permission and the answer to whether
     * any accounts exist.
     */
    @NonNull
    public final PreferenceStorage storage;

    /**
     * Source of account snapshots; methods call getSnapshot() at each use instead of keeping one
     * in a field, so lookups see the accounts stored at that moment.
     */
    @NonNull
    public final AccountsProvider accountsProvider;

    /**
     * Writes to stored accounts: account data, stash cells, unregistering and suspending.
     */
    @NonNull
    public final AccountsUpdater accountsUpdater;

    @NonNull
    public final ApiClientFactory apiClientFactory;

    /**
     * Supplies client credentials per environment; getToken falls back to it when no credentials
     * are passed, and also hands it on to the token provider.
     */
    @NonNull
    public final ClientProperties credentialsProvider;

    @NonNull
    public final AccountFactory accountFactory;

    @NonNull
    public final AutoLoginManager autoLoginManager;

    @NonNull
    public final AnalyticsTracker analyticsTracker;

    @NonNull
    public final TokenProvider tokenProvider;

    @NonNull
    public final TokenCleaner tokenCleaner;

    @NonNull
    public final PushService pushService;

    @NonNull
    public final PushSessionManager pushSessionManager;

    /**
     * Finds a linkage candidate for a uid; used only by findAccount.
     */
    @NonNull
    public final LinkageCandidateFinder linkageStorage;

    @NonNull
    public final LinkageManager linkageManager;

    @NonNull
    public final DebugInfoProvider debugInfoProvider;

    @NonNull
    public final AccountRemover accountRemover;

    /**
     * Profile operations keyed by uid: reading, resetting, updating, getting and setting the URI,
     * and building auth URLs.
     */
    @NonNull
    public final ProfileHelper passportHelper;

    @NonNull
    public final AccountsLinker accountsLinker;

    @NonNull
    public final AccountHelper accountHelper;

    @NonNull
    public final UrlHelper urlHelper;

    @NonNull
    public final ExperimentsManager experimentsManager;

    @NonNull
    public final PushMessageParser pushMessageParser;

    /**
     * Its result may be null, and getCurrentAccount passes that through as null.
     */
    @NonNull
    public final CurrentAccountProvider currentAccountProvider;

    /**
     * Stores each collaborator unchanged; the accountsStorage argument becomes the storage field.
     */
    public LegacyAccountFacade(
        @NonNull PreferenceStorage accountsStorage,
        @NonNull AccountsProvider accountsProvider,
        @NonNull AccountsUpdater accountsUpdater,
        @NonNull ApiClientFactory apiClientFactory,
        @NonNull ClientProperties credentialsProvider,
        @NonNull AccountFactory accountFactory,
        @NonNull AutoLoginManager autoLoginManager,
        @NonNull AnalyticsTracker analyticsTracker,
        @NonNull TokenProvider tokenProvider,
        @NonNull TokenCleaner tokenCleaner,
        @NonNull PushService pushService,
        @NonNull PushSessionManager pushSessionManager,
        @NonNull LinkageCandidateFinder linkageStorage,
        @NonNull LinkageManager linkageManager,
        @NonNull DebugInfoProvider debugInfoProvider,
        @NonNull AccountRemover accountRemover,
        @NonNull ProfileHelper passportHelper,
        @NonNull AccountsLinker accountsLinker,
        @NonNull AccountHelper accountHelper,
        @NonNull UrlHelper urlHelper,
        @NonNull ExperimentsManager experimentsManager,
        @NonNull PushMessageParser pushMessageParser,
        @NonNull CurrentAccountProvider currentAccountProvider
    ) {
        storage = accountsStorage;
        this.accountsProvider = accountsProvider;
        this.accountsUpdater = accountsUpdater;
        this.apiClientFactory = apiClientFactory;
        this.credentialsProvider = credentialsProvider;
        this.accountFactory = accountFactory;
        this.autoLoginManager = autoLoginManager;
        this.analyticsTracker = analyticsTracker;
        this.tokenProvider = tokenProvider;
        this.tokenCleaner = tokenCleaner;
        this.pushService = pushService;
        this.pushSessionManager = pushSessionManager;
        this.linkageStorage = linkageStorage;
        this.linkageManager = linkageManager;
        this.debugInfoProvider = debugInfoProvider;
        this.accountRemover = accountRemover;
        this.passportHelper = passportHelper;
        this.accountsLinker = accountsLinker;
        this.accountHelper = accountHelper;
        this.urlHelper = urlHelper;
        this.experimentsManager = experimentsManager;
        this.pushMessageParser = pushMessageParser;
        this.currentAccountProvider = currentAccountProvider;
    }

    /**
     * Static so it can be called without a facade instance. A null from the provider for the given
     * environment becomes MissingCredentialsException carrying that environment, so callers never
     * receive null.
     */
    @NonNull
    public static ClientCredentials getCredentials(@NonNull ClientProperties credentialsProvider, @NonNull Environment environment)
        throws MissingCredentialsException {
        ClientCredentials credentials = credentialsProvider.getClientCredentials(environment);
        if (credentials == null) {
            throw new MissingCredentialsException(environment);
        }

        return credentials;
    }

    /**
     * Reads the profile for uid through the profile helper, passing false as its third argument.
     * InvalidTokenException becomes InvalidAccountException, backend errors keep their message in
     * FailedResponseException, and IO or JSON failures become NetworkFailureException.
     */
    @NonNull
    public AccountProfile fetchAccountInfo(@NonNull Uid uid, boolean useMobileProxy)
        throws InvalidAccountException, FailedResponseException, NetworkFailureException {
        try {
            return passportHelper.getPersonProfile(uid, useMobileProxy, false);
        } catch (InvalidTokenException e) {
            throw new InvalidAccountException();
        } catch (BackendErrorException e) {
            throw new FailedResponseException(e.getMessage());
        } catch (JSONException | IOException e) {
            throw new NetworkFailureException(e);
        }
    }

    /**
     * Credentials passed by the caller take priority over the provider. Backend errors here count
     * as NetworkFailureException, unlike in most methods. A payment-auth requirement is reported
     * to analytics under the name getToken, and its arguments are then passed on in
     * PaymentAuthException.
     */
    @NonNull
    public ClientToken getToken(@NonNull Uid uid, @Nullable ClientCredentials credentials, @Nullable PaymentAuthArguments paymentAuthArguments)
        throws MissingCredentialsException, AccountNotFoundException, InvalidAccountException, PaymentAuthException,
        NetworkFailureException {
        Logger.debug("getToken: uid=" + uid);

        // The environment is taken from the uid, so the fallback credentials match the environment
        // the account belongs to.
        final Environment environment = uid.getEnvironment();

        if (credentials == null) {
            credentials = getCredentials(credentialsProvider, environment);
        }

        // Resolved only after credentials, so an environment with no credentials fails with
        // MissingCredentialsException even when the uid is unknown.
        final MasterAccount account = getMasterAccount(uid);

        try {
            return tokenProvider.getToken(
                account,
                credentials,
                credentialsProvider,
                paymentAuthArguments
            );
        } catch (InvalidTokenException e) {
            throw new InvalidAccountException();
        } catch (PaymentAuthRequiredException e) {
            analyticsTracker.reportPaymentAuthRequired("getToken");

            throw new PaymentAuthException(e.getArguments());
        } catch (IOException | JSONException | BackendErrorException e) {
            throw new NetworkFailureException(e);
        }
    }

    /**
     * Works on a raw token, not a stored account, so no account lookup happens. The API client is
     * chosen by the environment passed in, and an invalid token becomes InvalidUserTokenException
     * rather than InvalidAccountException.
     */
    @NonNull
    public ProfileInfo getUserInfo(@NonNull Environment environment, @NonNull String token)
        throws NetworkFailureException, FailedResponseException, InvalidUserTokenException {
        try {
            return apiClientFactory
                .getClient(environment)
                .fetchUserInfo(token);
        } catch (IOException | JSONException e) {
            throw new NetworkFailureException(e);
        } catch (BackendErrorException e) {
            throw new FailedResponseException(e.getMessage());
        } catch (InvalidTokenException e) {
            throw new InvalidUserTokenException();
        }

    }

    /**
     * Reads the locally stored enabled flag for this uid without touching the network or the
     * accounts snapshot.
     */
    public boolean isAccountEnabled(@NonNull Uid uid) {
        return storage.forUid(uid).isEnabled();
    }

    public boolean hasAccounts() {
        return storage.hasAccounts();
    }

    public void clearPushSession() {
        pushSessionManager.clearSession();
    }

    /**
     * Only the bundle is parsed into the payload that the push service handles.
     */
    public void handlePushMessage(@NonNull String type, @NonNull Bundle message) {
        PushMessage payload = pushMessageParser.parse(message);

        pushService.handle(payload);
    }

    /**
     * Hands the flag map to the experiments manager as given.
     */
    public void setExperiments(@NonNull Map<String, String> flags) {
        experimentsManager.update(flags);
    }

    /**
     * Analytics gets exactly one report per call. If link throws, false is reported and the same
     * exception is rethrown unchanged; true is reported only after link returns normally. The
     * catch can rethrow a plain Exception without a throws clause because the try block throws no
     * checked exceptions.
     */
    public void linkAccounts(@NonNull Uid uid1, @NonNull Uid uid2) {
        try {
            linkageManager.link(uid1, uid2);
        } catch (Exception e) {
            analyticsTracker.reportAccountsLinked(false);
            throw e;
        }
        analyticsTracker.reportAccountsLinked(true);
    }

    /**
     * Same mapping as the other profile calls, except that the InvalidAccountException here
     * carries the uid.
     */
    public void resetAccount(@NonNull Uid uid)
        throws InvalidAccountException, FailedResponseException, NetworkFailureException {
        try {
            passportHelper.resetProfile(uid);
        } catch (InvalidTokenException e) {
            throw new InvalidAccountException(uid);
        } catch (BackendErrorException e) {
            throw new FailedResponseException(e.getMessage());
        } catch (IOException | JSONException e) {
            throw new NetworkFailureException(e);
        }
    }

    /**
     * Removal is delegated in full; no snapshot lookup happens first, so an unknown uid is left to
     * the remover.
     */
    public void removeAccount(@NonNull Uid uid) {
        accountRemover.remove(uid);
    }

    /**
     * Returns silently when the uid has no stored account. Otherwise it takes the account's
     * AccountData, makes a copy through copyWith(null), serializes it and passes that string to
     * the updater as the account's data.
     */
    public void updateAccountInfo(@NonNull Uid uid) {
        final MasterAccount account = accountsProvider.getSnapshot().findByUid(uid);
        if (account == null) {
            return;
        }

        final AccountData accountData;
        if (account instanceof ModernAccount) {
            accountData = ((ModernAccount) account).getAccountData();
        } else if (account instanceof LegacyAccount) {
            accountData = ((LegacyAccount) account).getAccountData();
        } else {
            // Only ModernAccount and LegacyAccount expose AccountData here, so any other
            // MasterAccount type stops before anything is written.
            throw new IllegalStateException(); // this shouldn't happen
        }

        accountsUpdater.updateAccount(account, accountData.copyWith(null).serialize());
    }

    /**
     * A rejection of the data itself becomes InvalidDataException carrying the submitted string,
     * kept apart from general backend failures, which become FailedResponseException.
     */
    public void storeAccountData(@NonNull Uid uid, @NonNull String data)
        throws InvalidAccountException, InvalidDataException, FailedResponseException, NetworkFailureException {
        try {
            accountHelper.storeData(uid, data);
        } catch (InvalidTokenException e) {
            throw new InvalidAccountException();
        } catch (RejectedDataException e) {
            throw new InvalidDataException(data);
        } catch (BackendErrorException e) {
            throw new FailedResponseException(e.getMessage());
        } catch (IOException | JSONException e) {
            throw new NetworkFailureException(e);
        }
    }

    /**
     * Writes only the local enabled flag that isAccountEnabled reads.
     */
    public void setAccountEnabled(@NonNull Uid uid, boolean enabled) {
        storage.forUid(uid).setEnabled(enabled);
    }

    /**
     * A single global switch, not a per-account setting.
     */
    public void setAutoLoginAllowed(boolean allowed) {
        storage.setAutoLoginAllowed(allowed);
    }

    /**
     * The account must exist, or AccountNotFoundException is thrown. An unrecognised key, however,
     * is ignored without error: when fromKey yields no cell, nothing is written. For example, a
     * known uid with an unknown key returns normally and changes nothing, while an unknown uid
     * throws whatever the key is.
     */
    public void stashValue(@NonNull Uid uid, @NonNull String key, @NonNull String value)
        throws AccountNotFoundException {
        Logger.debug("stashValue: uid=" + uid + " cell=" + key + " value='" + value + "'");

        final AccountsSnapshot masterAccounts = accountsProvider.getSnapshot();

        final MasterAccount account = masterAccounts.findByUid(uid);
        if (account == null) {
            throw new AccountNotFoundException(uid);
        }

        final StashCell cell = StashCell.Companion.fromKey(key);
        if (cell != null) {
            // The change is passed as a single cell and value pair.
            accountsUpdater.updateStash(account, new kotlin.Pair<>(cell, value));
        }
    }

    /**
     * Best-effort batch: uids with no stored account are logged and skipped instead of failing the
     * call. With uids [a, b] where only a exists, only a's cell is updated. The value may be null,
     * and each uid is looked up in a new snapshot.
     */
    public void stashValues(@NonNull List<Uid> uids, @NonNull String key, @Nullable String value) {

        List<MasterAccount> accountList = new ArrayList<>();
        for (final Uid uid : uids) {
            final MasterAccount account = accountsProvider.getSnapshot().findByUid(uid);
            if (account == null) {
                Logger.warn("Account with uid " + uid + " not found");
            } else {
                accountList.add(account);
            }
        }

        // An unknown key skips the write entirely. With a valid key, updateStashes is still called
        // even if every uid was skipped and the list is empty.
        final StashCell cell = StashCell.Companion.fromKey(key);
        if (cell != null) {
            accountsUpdater.updateStashes(accountList, cell, value);
        }

    }

    /**
     * Filters the stored accounts with the properties' filter, then asks the auto-login manager to
     * pick one in the requested mode. Each call reports exactly one outcome to analytics before it
     * returns or throws: EMPTY when the filter leaves no accounts, FAIL when the manager returns
     * null, and SUCCESS otherwise.
     */
    @NonNull
    public PassportAccount autoLogin(@NonNull AutoLoginProperties properties) throws AutoLoginFailedException {
        List<MasterAccount> accounts = properties.getFilter().filter(accountsProvider.getSnapshot().getMasterAccounts());
        if (accounts.isEmpty()) {
            analyticsTracker.reportAutoLogin(properties.getMode(), AnalyticsTracker.AutoLoginResult.EMPTY);
            throw new AutoLoginFailedException("Accounts for auto login with provided filter not found");
        }

        MasterAccount account = autoLoginManager.tryAutoLogin(properties.getMode(), accounts);
        if (account == null) {
            analyticsTracker.reportAutoLogin(properties.getMode(), AnalyticsTracker.AutoLoginResult.FAIL);
            throw new AutoLoginFailedException("Failed perform autologin: autologin in founded accounts is disabled or can't get token");
        }

        analyticsTracker.reportAutoLogin(properties.getMode(), AnalyticsTracker.AutoLoginResult.SUCCESS);
        return account.toPassportAccount();
    }

    /**
     * Sets the account URI through the profile helper. An invalid token becomes
     * InvalidAccountException, IO or JSON errors become NetworkFailureException, and a backend
     * error's message goes into FailedResponseException.
     */
    public void setAccountUri(@NonNull Uid uid, @NonNull Uri uri)
        throws InvalidAccountException, NetworkFailureException, FailedResponseException {
        try {
            passportHelper.setUri(uid, uri);
        } catch (InvalidTokenException e) {
            throw new InvalidAccountException();
        } catch (JSONException | IOException e) {
            throw new NetworkFailureException(e);
        } catch (BackendErrorException e) {
            throw new FailedResponseException(e.getMessage());
        }
    }

    /**
     * Same exception mapping as setAccountUri, applied to a whole profile update.
     */
    public void setAccountInfo(@NonNull Uid uid, @NonNull AccountProfile accountProfile)
        throws InvalidAccountException, NetworkFailureException, FailedResponseException {
        try {
            passportHelper.updateProfile(uid, accountProfile);
        } catch (InvalidTokenException e) {
            throw new InvalidAccountException();
        } catch (JSONException | IOException e) {
            throw new NetworkFailureException(e);
        } catch (BackendErrorException e) {
            throw new FailedResponseException(e.getMessage());
        }
    }

    /**
     * The URL helper decides for this uid, so the call can fail with network, backend or token
     * errors instead of answering false.
     */
    public boolean isUriAllowed(@NonNull Uid uid, @NonNull Uri uri)
        throws NetworkFailureException, FailedResponseException, InvalidAccountException {
        try {
            return urlHelper.isAllowed(uid, uri);
        } catch (IOException | JSONException e) {
            throw new NetworkFailureException(e);
        } catch (BackendErrorException e) {
            throw new FailedResponseException(e.getMessage());
        } catch (InvalidTokenException e) {
            throw new InvalidAccountException();
        }
    }

    /**
     * Counterpart of storeAccountData. Backend failures carry their localized message, and there
     * is no separate rejected-data case.
     */
    public void restoreAccountData(@NonNull Uid uid, @NonNull String data)
        throws InvalidAccountException, FailedResponseException, NetworkFailureException {
        try {
            accountHelper.restoreData(uid, data);
        } catch (InvalidTokenException e) {
            throw new InvalidAccountException();
        } catch (BackendErrorException e) {
            throw new FailedResponseException(e.getLocalizedMessage());
        } catch (IOException | JSONException e) {
            throw new NetworkFailureException(e);
        }
    }

    /**
     * Parses the raw cookie string into a SessionCookie and authorizes with it in the given
     * environment. AccountStorageException from the factory becomes InternalFailureException,
     * which keeps local storage problems apart from network and backend ones.
     */
    @NonNull
    public PassportAccount loginBySession(@NonNull Environment environment, @NonNull String cookie)
        throws InvalidAccountException, FailedResponseException, InternalFailureException, NetworkFailureException {
        try {
            return accountFactory
                .authorizeBySessionCookie(environment, SessionCookie.fromString(cookie))
                .toPassportAccount();
        } catch (InvalidTokenException e) {
            throw new InvalidAccountException();
        } catch (BackendErrorException e) {
            throw new FailedResponseException(e.getLocalizedMessage());
        } catch (AccountStorageException e) {
            throw new InternalFailureException(e);
        } catch (IOException | JSONException e) {
            throw new NetworkFailureException(e);
        }
    }

    /**
     * Creates an account from the registration data's environment and master token, tagged with
     * the SOCIAL_REGISTRATION login source and with null as the third argument.
     * InvalidCredentialsException means registration failed; token and backend errors are grouped
     * with network failures here.
     */
    @NonNull
    public PassportAccount createAccount(@NonNull RegistrationData socialRegistrationData)
        throws RegistrationFailedException, NetworkFailureException, InternalFailureException {
        try {
            return accountFactory
                .createAccount(socialRegistrationData.getEnvironment(), socialRegistrationData.getMasterToken(), null, LoginSource.SOCIAL_REGISTRATION)
                .toPassportAccount();
        } catch (InvalidCredentialsException e) {
            throw new RegistrationFailedException();
        } catch (IOException | JSONException | InvalidTokenException | BackendErrorException e) {
            throw new NetworkFailureException(e);
        } catch (AccountStorageException e) {
            throw new InternalFailureException(e);
        }
    }

    /**
     * Authorizes with the cookie under the COOKIE login source; rejected credentials surface as
     * InvalidCookieException.
     */
    @NonNull
    public PassportAccount createAccountFromTrack(@NonNull Cookie cookie)
        throws InvalidCookieException, NetworkFailureException, InternalFailureException {
        try {
            return accountFactory
                .authorizeByCookie(cookie, LoginSource.COOKIE, null)
                .toPassportAccount();
        } catch (InvalidCredentialsException e) {
            throw new InvalidCookieException();
        } catch (IOException | JSONException | InvalidTokenException | BackendErrorException e) {
            throw new NetworkFailureException(e);
        } catch (AccountStorageException e) {
            throw new InternalFailureException(e);
        }
    }

    /**
     * Distinguishes waiting for the user from real failure, so callers can poll with the same
     * device code until a result other than AuthorizationPendingException arrives.
     */
    @NonNull
    public PassportAccount loginWithDeviceCode(@NonNull Environment environment, @NonNull String deviceCode)
        throws FailedResponseException, AuthorizationPendingException, NetworkFailureException, InternalFailureException {
        try {
            return accountFactory
                .authorizeByDeviceCode(environment, deviceCode)
                .toPassportAccount();
        } catch (InvalidCredentialsException e) {
            // Rejected credentials are reported as a failed response with the fixed message
            // invalid_token.
            throw new FailedResponseException("invalid_token");
        } catch (BackendErrorException e) {
            // The match is exact on the message text. A backend message of authorization_pending
            // becomes AuthorizationPendingException, while a message such as access_denied falls
            // through to FailedResponseException carrying access_denied.
            if ("authorization_pending".equals(e.getMessage())) {
                throw new AuthorizationPendingException();
            }

            throw new FailedResponseException(e.getMessage());
        } catch (IOException | JSONException | InvalidTokenException e) {
            throw new NetworkFailureException(e);
        } catch (AccountStorageException e) {
            throw new InternalFailureException(e);
        }
    }

    /**
     * Authorizes by track id. Here backend errors keep their message in FailedResponseException,
     * while invalid tokens are counted as network failures.
     */
    @NonNull
    public PassportAccount loginWithSocial(@NonNull TrackId trackId)
        throws NetworkFailureException, FailedResponseException, InternalFailureException {
        try {
            return accountFactory.authorizeByTrack(trackId).toPassportAccount();
        } catch (IOException | JSONException | InvalidTokenException e) {
            throw new NetworkFailureException(e);
        } catch (BackendErrorException e) {
            throw new FailedResponseException(e.getMessage());
        } catch (AccountStorageException e) {
            throw new InternalFailureException(e);
        }
    }

    /**
     * Authorizes with the user's credentials under the USER_CREDENTIALS source, passing null for
     * the other optional arguments. Only IO and JSON errors count as network failures; rejected
     * credentials, backend errors and storage errors all become InternalFailureException.
     */
    @NonNull
    public PassportAccount loginWithPhoneNumber(@NonNull UserCredentials userCredentials)
        throws NetworkFailureException, InternalFailureException {
        try {
            return accountFactory.authorizeByCredentials(userCredentials, null, LoginSource.USER_CREDENTIALS, null, null).toPassportAccount();
        } catch (JSONException | IOException e) {
            throw new NetworkFailureException(e);
        } catch (InvalidCredentialsException | BackendErrorException | AccountStorageException e) {
            throw new InternalFailureException(e);
        }
    }

    /**
     * Does nothing for an unknown uid; otherwise the updater unregisters the stored account.
     */
    public void unregisterAccount(@NonNull Uid uid) {
        final MasterAccount account = accountsProvider.getSnapshot().findByUid(uid);
        if (account != null) {
            accountsUpdater.unregisterAccount(account);
        }

    }

    /**
     * Same lookup-then-delegate pattern as unregisterAccount, and likewise a no-op for an unknown
     * uid.
     */
    public void suspendAccount(@NonNull Uid uid) {
        final MasterAccount account = accountsProvider.getSnapshot().findByUid(uid);
        if (account != null) {
            accountsUpdater.suspendAccount(account);
        }
    }

    /**
     * Clears tokens of the stored account for this uid, and does nothing when no account matches.
     */
    public void clearAccountTokens(@NonNull Uid uid) {
        final MasterAccount account = accountsProvider.getSnapshot().findByUid(uid);
        if (account != null) {
            tokenCleaner.clearTokens(account);
        }
    }

    /**
     * Goes by account name straight to the token cleaner, with no snapshot lookup.
     */
    public void clearTokensByName(@NonNull String accountName) {
        tokenCleaner.clearTokensByName(accountName);
    }

    /**
     * Uses getMasterAccount's lookup and its AccountNotFoundException, then converts the account
     * to its public form.
     */
    @NonNull
    public PassportAccount getAccount(@NonNull Uid uid) throws AccountNotFoundException {
        Logger.debug("getAccount: uid=" + uid);

        return getMasterAccount(uid).toPassportAccount();
    }

    /**
     * The not-found exception records both the field searched, name, and the value looked for.
     */
    @NonNull
    public PassportAccount getAccountByName(@NonNull String accountName) throws AccountNotFoundException {
        Logger.debug("getAccount: accountName=" + accountName);

        final MasterAccount account = accountsProvider.getSnapshot().findByName(accountName);

        Logger.debug("getAccount: masterAccount=" + account);

        if (account == null) {
            throw new AccountNotFoundException("name", accountName);
        }

        return account.toPassportAccount();
    }

    /**
     * Declares no InvalidAccountException: an invalid token is mapped to NetworkFailureException
     * together with IO and JSON errors.
     */
    @NonNull
    public Uri getAccountUri(@NonNull Uid uid) throws NetworkFailureException, FailedResponseException {
        try {
            return passportHelper.getProfileUri(uid);
        } catch (IOException | JSONException | InvalidTokenException e) {
            throw new NetworkFailureException(e);
        } catch (BackendErrorException e) {
            throw new FailedResponseException(e.getMessage());
        }
    }

    /**
     * Returns a new list with the public form of each account the filter keeps, in the order the
     * filter returns them. The list is empty, not null, when nothing matches.
     */
    @Nullable
    public ArrayList<PassportAccount> getAccounts(@NonNull AccountsFilter filter) {
        List<MasterAccount> accounts = filter.filter(accountsProvider.getSnapshot().getMasterAccounts());

        ArrayList<PassportAccount> result = new ArrayList<>(accounts.size());
        for (MasterAccount account : accounts) {
            result.add(account.toPassportAccount());
        }

        return result;
    }

    /**
     * Uses the stored account's master token to fetch a profile for the requested client id and
     * scopes, through the API client of the uid's environment. AccountNotFoundException is thrown
     * before any network call is made.
     */
    @NonNull
    public ProfileInfo getProfile(@NonNull ProfileProperties properties)
        throws AccountNotFoundException, NetworkFailureException, FailedResponseException, InvalidAccountException {
        try {
            final Uid uid = properties.getUid();

            final MasterAccount account = accountsProvider.getSnapshot().findByUid(uid);
            if (account == null) {
                throw new AccountNotFoundException(uid);
            }

            final String masterToken = account.getMasterToken();

            return apiClientFactory
                .getClient(uid.getEnvironment())
                .fetchProfile(masterToken, properties.getClientId(), properties.getScopes());
        } catch (IOException | JSONException e) {
            throw new NetworkFailureException(e);
        } catch (BackendErrorException e) {
            throw new FailedResponseException(e.getMessage());
        } catch (InvalidTokenException e) {
            throw new InvalidAccountException();
        }
    }

    /**
     * Returns the string form of the URL that the profile helper builds from the properties.
     * Backend errors are counted as network failures here.
     */
    @NonNull
    public String getAccountJson(@NonNull AuthUrlProperties properties)
        throws InvalidAccountException, NetworkFailureException {
        try {
            return passportHelper.createUrl(properties).toString();
        } catch (InvalidTokenException e) {
            throw new InvalidAccountException();
        } catch (IOException | JSONException | BackendErrorException e) {
            throw new NetworkFailureException(e);
        }
    }

    /**
     * Fetches registration data for the cookie from the API client of the cookie's own
     * environment; backend errors become NetworkFailureException.
     */
    @NonNull
    public RegistrationData getAccountDetails(@NonNull Cookie cookie)
        throws InvalidAccountException, NetworkFailureException {
        try {
            return apiClientFactory
                .getClient(cookie.getEnvironment())
                .fetchRegistrationData(cookie)
                ;
        } catch (InvalidTokenException e) {
            throw new InvalidAccountException();
        } catch (IOException | JSONException | BackendErrorException e) {
            throw new NetworkFailureException(e);
        }
    }

    /**
     * Returns null when no account is current; otherwise returns that account's public form.
     */
    @Nullable
    public PassportAccount getCurrentAccount() {
        Logger.debug("getCurrentAccount");

        final MasterAccount account = currentAccountProvider.getCurrentAccount();

        return account != null ? account.toPassportAccount() : null;
    }

    /**
     * The JSON error is logged before it is wrapped, so the failure is recorded even if the caller
     * discards the exception.
     */
    @NonNull
    public String getDebugJson() throws InternalFailureException {
        try {
            return debugInfoProvider.getDebugJson();
        } catch (JSONException e) {
            Logger.error("getDebugJSon()", e);

            throw new InternalFailureException(e);
        }
    }

    /**
     * Works by environment and account name rather than uid, and passes the secondary-check flag
     * to the account helper unchanged.
     */
    @NonNull
    public AuthorizationInfo getAuthInfo(@NonNull Environment environment, @NonNull String accountName, boolean performSecondaryTokenCheck)
        throws FailedResponseException, NetworkFailureException {
        try {
            return accountHelper.getAuthInfo(environment, accountName, performSecondaryTokenCheck);
        } catch (BackendErrorException e) {
            throw new FailedResponseException(e.getLocalizedMessage());
        } catch (IOException | JSONException e) {
            throw new NetworkFailureException(e);
        }
    }

    /**
     * Returns the linkage candidate for uid in public form, or null. Analytics gets one report per
     * call: false if the lookup or the conversion throws, in which case the exception is rethrown,
     * and otherwise whether a candidate was found.
     */
    @Nullable
    public PassportAccount findAccount(@NonNull Uid uid) {
        final PassportAccount result;

        try {
            final ModernAccount candidate = linkageStorage.findCandidate(uid);
            result = candidate != null ? candidate.toPassportAccount() : null;
        } catch (Exception e) {
            analyticsTracker.reportLinkageCandidate(false);
            throw e;
        }

        analyticsTracker.reportLinkageCandidate(result != null);
        return result;
    }

    /**
     * Both accounts are looked up in one snapshot. uid1 is checked first, so when both are missing
     * the exception names uid1. The linkage returned by the linker is handed back in serialized
     * form.
     */
    @Nullable
    public String getLinkage(@NonNull Uid uid1, @NonNull Uid uid2)
        throws AccountNotFoundException, NetworkFailureException, InvalidAccountException, FailedResponseException {
        final AccountsSnapshot masterAccounts = accountsProvider.getSnapshot();

        final MasterAccount account1 = masterAccounts.findByUid(uid1);
        final MasterAccount account2 = masterAccounts.findByUid(uid2);

        if (account1 == null) {
            throw new AccountNotFoundException(uid1);
        }

        if (account2 == null) {
            throw new AccountNotFoundException(uid2);
        }

        try {
            return accountsLinker
                .getLinkage(account1, account2)
                .serialize();
        } catch (IOException | JSONException e) {
            throw new NetworkFailureException(e);
        } catch (InvalidTokenException e) {
            throw new InvalidAccountException();
        } catch (BackendErrorException e) {
            throw new FailedResponseException(e.getLocalizedMessage());
        }
    }

    /**
     * Shared lookup used by getToken and getAccount. It never returns null; an unknown uid throws
     * AccountNotFoundException carrying that uid.
     */
    @NonNull
    public final MasterAccount getMasterAccount(@NonNull Uid uid) throws AccountNotFoundException {
        final MasterAccount account = accountsProvider.getSnapshot().findByUid(uid);
        if (account == null) {
            throw new AccountNotFoundException(uid);
        }

        return account;
    }
}
