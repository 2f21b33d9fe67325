package unnamed

import android.net.Uri
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.json.JSONException

/**
 * Every operation looks the account up again by uid. A missing account fails with
 * AccountNotFoundException before any backend call.
 */
public class PersonProfileHelper(private val accountsRetriever: AccountsRetrieverHolder, private val clientChooser: BackendClientChooser, private val accountSynchronizer: AccountSynchronizer, private val preferencesStorage: PreferenceStorage, private val clock: Clock2, private val contextUtils: ContextUtils3, private val authorizeByXTokenRequest: AuthorizeByXTokenRequest, private val userInfoReporter: UserInfoReporter, private val getAuthorizationUrlReporter: GetAuthorizationUrlReporter, private val authorizationReporter: TrackReporter) {
    @Throws(AccountNotFoundException::class, InvalidTokenException::class, IOException::class, JSONException::class, RetryableApiException::class)
    public fun getPersonProfile(uid: Uid, needDisplayNameVariants: Boolean, needSocialProfiles: Boolean): PersonProfile {
        val account = accountsRetriever.retrieveAccounts().findAccount(uid)
        if (account == null) {
        throw AccountNotFoundException(uid)
        }
        else {
        val backendClient = clientChooser.getBackendClient(account.getUid().getEnvironment())
        val result = backendClient.fetchPersonProfile(account.getType(), needDisplayNameVariants, needSocialProfiles)
        return result
        }
    }

    @Throws(InvalidTokenException::class, IOException::class, AccountNotFoundException::class, JSONException::class, RetryableApiException::class)
    public fun getFrontendAuthUri(uid: Uid): Uri {
        val frontendClient = clientChooser.getFrontendClient(uid.getEnvironment())
        // The path depends on the current locale tag.
        val path = frontendClient.getSuffix(contextUtils.getLocaleTag())
        val authUri = AuthUriProperties.Builder().uid(uid).host(frontendClient.getHost()).path(path).build()
        return buildAuthUri(authUri)
    }

    @Throws(InvalidTokenException::class, IOException::class, AccountNotFoundException::class, JSONException::class, RetryableApiException::class, AppException::class)
    public fun getAuthUrlResult(uid: Uid, returnUrl: String?, yandexUid: String?): AuthUrlResult {
        val account = accountsRetriever.retrieveAccounts().findAccount(uid)

        if (account == null) {
        throw AccountNotFoundException(uid)
        }
        else {
        authorizationReporter.reportUid(uid)
        // runBlocking holds the calling thread until the request completes, so this belongs off
        // the main thread.
        val result = runBlocking {
            authorizeByXTokenRequest.execute(AuthorizeByXTokenRequest.Params(uid.getEnvironment(), account.getType(), CommonUrl.from(returnUrl), yandexUid, null))
        }
        val exceptionOrNull = result.exceptionOrNull()
        if (exceptionOrNull != null) {
        authorizationReporter.reportErrorWithUid(exceptionOrNull.message.toString(), uid)
        // The error is reported first. Exceptions of the declared types are rethrown as they are,
        // and any other type is wrapped in AppException, so callers only see the declared
        // exceptions.
        if (!(exceptionOrNull is InvalidTokenException || exceptionOrNull is IOException || exceptionOrNull is AccountNotFoundException || exceptionOrNull is JSONException || exceptionOrNull is RetryableApiException)) {
        throw AppException(exceptionOrNull)
        }
        else {
        throw exceptionOrNull
        }
        }
        else {
        val response = result.getOrThrow()
        authorizationReporter.reportUidWithTrackId(uid, response.getTrackId())
        return AuthUrlResult(response.getTrackId(), response.getHost())
        }
        }
    }

    @Throws(InvalidTokenException::class, IOException::class, AccountNotFoundException::class, JSONException::class, RetryableApiException::class, AppException::class)
    public fun getAuthUrl(uid: Uid, returnUrl: String): Uri {
        val authUrlResult = getAuthUrlResult(uid, returnUrl, null)
        // A missing host is treated as retryable here, while buildAuthUri falls back to a path
        // instead.
        if (authUrlResult.getHost() == null) {
        throw RetryableApiException("authUrlResult.host == null")
        }
        else {
        val frontendClient = clientChooser.getFrontendClient(uid.getEnvironment())
        val result = frontendClient.buildUrl(authUrlResult.getTrackId(), authUrlResult.getHost()!!)
        return result
        }
    }

    @Throws(AccountNotFoundException::class, InvalidTokenException::class, IOException::class, JSONException::class, RetryableApiException::class, AccountSyncLimitException::class)
    public fun recordAttempt(uid: Uid) {
        val now = clock.now()
        val list = preferencesStorage.getAttempts(uid).getTimestamps()
        val recentAttempts = ArrayList<Long>()
        for (element in list) {
        // Only attempts strictly inside the window are kept. With ten kept timestamps, the next
        // call throws, and that rejected call is not recorded.
        if (now - element < Duration.toMillis(RECENT_WINDOW)) {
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
        // Stores the pruned list plus now, so expired timestamps leave storage. The attempt is
        // saved before the account lookup, so it counts even when the account is missing.
        preferencesStorage.getAttempts(uid).setTimestamps(recentAttempts)
        val account = accountsRetriever.retrieveAccounts().findAccount(uid)

        if (account == null) {
        throw AccountNotFoundException(uid)
        }
        else {
        accountSynchronizer.sync(account.getAccount(), true)
        }
        }
    }

    @Throws(AccountNotFoundException::class, InvalidTokenException::class, IOException::class, JSONException::class, RetryableApiException::class)
    public fun updatePersonProfile(uid: Uid, personProfile: PersonProfile) {
        val account = accountsRetriever.retrieveAccounts().findAccount(uid)

        if (account == null) {
        throw AccountNotFoundException(uid)
        }
        else {
        val backendClient = clientChooser.getBackendClient(account.getUid().getEnvironment())
        // A track is fetched for every update. The sync that follows only runs if the update call
        // returns normally.
        backendClient.updatePersonProfile(backendClient.fetchTrackWithUid(account.getType()), account.getType(), personProfile)
        accountSynchronizer.sync(account.getAccount(), true)
        }
    }

    @Throws(InvalidTokenException::class, IOException::class, AccountNotFoundException::class, JSONException::class, RetryableApiException::class)
    public fun buildAuthUri(authUriProperties: AuthUriProperties): Uri {
        // Start, success and failure are each reported with the uid value as a string. On failure
        // the original exception is rethrown.
        getAuthorizationUrlReporter.reportStart(authUriProperties.getUid().getValue().toString(), authUriProperties.getExtraParams())
        try {
        // If a non-string is stored under "yandexuid", the cast throws, and that failure is
        // reported like any other.
        val authUrlResult = getAuthUrlResult(authUriProperties.getUid(), authUriProperties.getReturnUrl(), authUriProperties.getExtraParams().get("yandexuid") as String?)
        val frontendClient = clientChooser.getFrontendClient(authUriProperties.getUid().getEnvironment())
        // A null or blank host falls back to the path from the properties.
        val result = if (authUrlResult.getHost().isNullOrBlank()) frontendClient.buildUrlWithPath(authUrlResult.getTrackId(), authUriProperties.getPath()) else frontendClient.buildUrl(authUrlResult.getTrackId(), authUrlResult.getHost()!!)
        getAuthorizationUrlReporter.reportSuccess(authUriProperties.getUid().getValue().toString(), authUriProperties.getExtraParams(), authUrlResult.getTrackId())
        return result
        }
        catch (e: Exception) {
        getAuthorizationUrlReporter.reportFailure(e.message.toString(), authUriProperties.getUid().getValue().toString(), authUriProperties.getExtraParams())
        throw e
        }
    }

    public companion object {
        // Only attempts within this window count towards the sync limit
        private val RECENT_WINDOW: Long = Duration.of(24)
    }

}
