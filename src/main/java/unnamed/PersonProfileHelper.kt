/*
 * Serves account operations for a uid: reading and updating the person profile, getting
 * authorization urls through an x-token request, and forcing an account sync under a rate limit.
 * Most paths look the account up by uid and throw AccountNotFoundException when it is absent, then
 * use the backend or frontend client of the matching environment. getAuthUrl and buildAuthUri both
 * go through getAuthUrlResult, which narrows failures to the declared exception types.
 * buildAuthUri wraps that call in start, success and failure reports.
 */
package unnamed

import android.net.Uri
import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.api.exception.AccountSyncLimitException
import com.yandex.passport.api.exception.PassportAccountException
import com.yandex.passport.common.Clock as Clock2
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.core.accounts.AccountSynchronizer
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.entities.PersonProfile
import com.yandex.passport.internal.network.backend.requests.AuthXTokenRequest as AuthorizeByXTokenRequest
import com.yandex.passport.internal.network.client.PassportEnvironmentClients as BackendClientChooser
import com.yandex.passport.internal.network.exception.InvalidTokenException
import com.yandex.passport.internal.network.response.AuthUrlResult
import com.yandex.passport.internal.storage.PreferenceStorage
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.json.JSONException

internal class PersonProfileHelper(private val accountsRetriever: ImmediateAccountProvider, private val clientChooser: BackendClientChooser, private val accountSynchronizer: AccountSynchronizer, private val preferencesStorage: PreferenceStorage, private val clock: Clock2, private val appLocaleInfo: AppLocaleInfo, private val authorizeByXTokenRequest: AuthorizeByXTokenRequest, private val userInfoReporter: UserInfoReporter, private val getAuthorizationUrlReporter: GetAuthorizationUrlReporter, private val authorizationReporter: TrackReporter) {
    @Throws(AccountNotFoundException::class, InvalidTokenException::class, IOException::class, JSONException::class, RetryableApiException::class)
    public fun getPersonProfile(uid: PassportUid, needDisplayNameVariants: Boolean, needSocialProfiles: Boolean): PersonProfile {
        // The profile is fetched with the account's master token from the backend client of the
        // account's own environment; both flags go through unchanged.
        val account = accountsRetriever.getAccounts().findAccount(uid)
        if (account == null) {
        throw AccountNotFoundException(uid)
        }
        else {
        val backendClient = clientChooser.getBackendClient(account.uid.environment)
        val result = backendClient.getPersonProfile(account.masterToken, needDisplayNameVariants, needSocialProfiles)
        return result
        }
    }

    @Throws(InvalidTokenException::class, IOException::class, AccountNotFoundException::class, JSONException::class, RetryableApiException::class)
    public fun getFrontendAuthUri(uid: PassportUid): Uri {
        // The client is resolved by the uid's environment. The whole url build, reporting
        // included, is then done by buildAuthUri.
        val frontendClient = clientChooser.getUrls(uid.environment)
        // The frontend's page on the domain of the current locale, opened signed in.
        val authUri = AuthUriProperties(uid = uid, returnUrl = frontendClient.getFrontendUrl())
        return buildAuthUri(authUri)
    }

    @Throws(InvalidTokenException::class, IOException::class, AccountNotFoundException::class, JSONException::class, RetryableApiException::class, PassportAccountException::class)
    public fun getAuthUrlResult(uid: PassportUid, returnUrl: String, yandexUid: String?): AuthUrlResult {
        val account = accountsRetriever.getAccounts().findAccount(uid)

        if (account == null) {
        throw AccountNotFoundException(uid)
        }
        else {
        // The uid is reported before the request, and runBlocking holds the calling thread until
        // the x-token request finishes.
        authorizationReporter.reportUid(uid)
        val result = runBlocking {
            authorizeByXTokenRequest.execute(AuthorizeByXTokenRequest.Params(uid.environment, account.masterToken, CommonUrl.from(returnUrl), yandexUid))
        }
        val exceptionOrNull = result.exceptionOrNull()
        if (exceptionOrNull != null) {
        authorizationReporter.reportErrorWithUid(exceptionOrNull.message.toString(), uid)
        // The error is reported first. Exceptions of the declared types are rethrown as they are,
        // and any other type is wrapped in PassportAccountException, so callers only see the declared
        // exceptions.
        if (!(exceptionOrNull is InvalidTokenException || exceptionOrNull is IOException || exceptionOrNull is AccountNotFoundException || exceptionOrNull is JSONException || exceptionOrNull is RetryableApiException)) {
        throw PassportAccountException(exceptionOrNull)
        }
        else {
        throw exceptionOrNull
        }
        }
        else {
        // No failure was recorded, so getOrThrow just unwraps the response. Its track id is
        // reported with the uid before the track id and host are returned.
        val response = result.getOrThrow()
        authorizationReporter.reportUidWithTrackId(uid, response.trackId)
        return AuthUrlResult(response.trackId, response.host)
        }
        }
    }

    @Throws(InvalidTokenException::class, IOException::class, AccountNotFoundException::class, JSONException::class, RetryableApiException::class, PassportAccountException::class)
    public fun getAuthUrl(uid: PassportUid, returnUrl: String): Uri {
        // No yandexuid is sent on this path.
        val authUrlResult = getAuthUrlResult(uid, returnUrl, null)
        // A missing host is treated as retryable here, while buildAuthUri falls back to the
        // frontend's own page instead.
        if (authUrlResult.passportHost == null) {
        throw RetryableApiException("authUrlResult.host == null")
        }
        else {
        val frontendClient = clientChooser.getUrls(uid.environment)
        // The host is non-null here, since the null case threw above.
        val result = frontendClient.buildUrl(authUrlResult.trackId, authUrlResult.passportHost!!)
        return result
        }
    }

    @Throws(AccountNotFoundException::class, InvalidTokenException::class, IOException::class, JSONException::class, RetryableApiException::class, AccountSyncLimitException::class)
    public fun recordAttempt(uid: PassportUid) {
        // Only timestamps younger than RECENT_WINDOW count. With ten recent ones, the next call
        // reports the sync limit and throws before storing anything. With nine, now is appended
        // and a list of ten is saved.
        val now = clock.currentTimeMillis()
        val list = preferencesStorage[uid].syncTimestamps
        val recentAttempts = ArrayList<Long>()
        for (element in list) {
        if (now - element < RECENT_WINDOW.millis) {
        recentAttempts.add(element)
        }
        else {
        continue
        }
        }
        if (recentAttempts.size >= 10) {
        userInfoReporter.reportSyncLimit(uid)
        throw AccountSyncLimitException()
        }
        else {
        recentAttempts.add(now)
        // The saved list is the pruned one, so expired timestamps drop out of storage. It is saved
        // before the account lookup, so the attempt counts even when the account is then not
        // found.
        preferencesStorage[uid].syncTimestamps = recentAttempts
        val account = accountsRetriever.getAccounts().findAccount(uid)

        if (account == null) {
        throw AccountNotFoundException(uid)
        }
        else {
        accountSynchronizer.synchronizeAccount(account.account, true)
        }
        }
    }

    @Throws(AccountNotFoundException::class, InvalidTokenException::class, IOException::class, JSONException::class, RetryableApiException::class)
    public fun updatePersonProfile(uid: PassportUid, personProfile: PersonProfile) {
        val account = accountsRetriever.getAccounts().findAccount(uid)

        if (account == null) {
        throw AccountNotFoundException(uid)
        }
        else {
        val backendClient = clientChooser.getBackendClient(account.uid.environment)
        // A track is first created with the master token, then the update is sent on it with the
        // same token. The account is synchronized only if the update returns without throwing.
        backendClient.updatePersonProfile(backendClient.createTrackWithUid(account.masterToken), account.masterToken, personProfile)
        accountSynchronizer.synchronizeAccount(account.account, true)
        }
    }

    @Throws(InvalidTokenException::class, IOException::class, AccountNotFoundException::class, JSONException::class, RetryableApiException::class)
    public fun buildAuthUri(authUriProperties: AuthUriProperties): Uri {
        // The uid is reported as the string of its numeric value, together with the extra params,
        // on start, success and failure.
        getAuthorizationUrlReporter.reportStart(authUriProperties.uid.value.toString(), authUriProperties.extraParams)
        try {
        // The yandexuid for the request is read from the extra params under the "yandexuid" key;
        // without that key it is null.
        val authUrlResult = getAuthUrlResult(authUriProperties.uid, authUriProperties.returnUrl, authUriProperties.extraParams.get("yandexuid") as String?)
        val frontendClient = clientChooser.getUrls(authUriProperties.uid.environment)
        // A null or blank host falls back to the frontend's own sign-in page of the track.
        val result = if (authUrlResult.passportHost.isNullOrBlank()) frontendClient.buildAuthUrl(authUrlResult.trackId) else frontendClient.buildUrl(authUrlResult.trackId, authUrlResult.passportHost!!)
        getAuthorizationUrlReporter.reportSuccess(authUriProperties.uid.value.toString(), authUriProperties.extraParams, authUrlResult.trackId)
        return result
        }
        catch (e: Exception) {
        getAuthorizationUrlReporter.reportFailure(e.message.toString(), authUriProperties.uid.value.toString(), authUriProperties.extraParams)
        throw e
        }
    }

    public companion object {
        // Only attempts within this window count towards the sync limit
        private val RECENT_WINDOW: Duration = Duration.of(24)
    }

}
