/*
 * Refreshes a stored ModernAccount by fetching user info, upgrade status and children info, and
 * persists whatever changed through AccountsUpdater. A feature flag picks the path: one combined
 * loader call (getAllUserInfo), or separate fetches that run concurrently in coroutineScope and
 * are joined with runBlocking (refreshAccountInfoApart). Both paths skip work while the stored
 * user info is younger than userInfoMaxAge and not forced. When the fetches bring nothing new,
 * touchAccount stamps the current time so the freshness window restarts. Otherwise the apply/with
 * helpers build an updated copy and the changed parts are written back.
 */
package unnamed

import java.io.IOException
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.json.JSONException
import unnamed.AnalyticsEvent.AccountEvent
import unnamed.GetUpgradeStatusUseCase.UpgradeStatusParams

class ModernAccountRefresher(
    coroutineDispatchers: CoroutineDispatchers,
    private val userInfoMaxAge: Duration,
    private val accountsUpdater: AccountsUpdater,
    private val clock: SessionStore,
    private val userInfoFetcher: UserInfoFetcher,
    private val upgradeStatusFetcher: GetUpgradeStatusUseCase,
    private val childrenInfoFetcher: ChildrenInfoUpdateUseCase,
    private val errorReporter: ErrorReporter,
    private val userInfoLoader: GetAllUserInfoUseCase,
    private val accountFeatureFlags: MegaUserInfoFeature,
    private val userInfoCache: DatabaseHelper,
    private val deviceInfoProvider: DeviceInfoProvider,
)
{
    /**
     * Every async fetch in this class (children info, upgrade status, user info) is launched in
     * this scope on the injected background dispatcher, so the fetches run concurrently while the
     * caller blocks.
     */
    private val coroutineScope = CoroutineScope(coroutineDispatchers.background + CoroutineContextsKt2.createJob())

    /**
     * Returns the refreshed account, or null when the stored user info is still fresh.
     */
    @Throws(ClientTokenNotFoundException::class, JSONException::class, IOException::class, RequestFailedException::class)
    private fun refreshAccountInfoApart(
        modernAccount: ModernAccount,
        isForced: Boolean,
        event: AccountEvent,
    ): ModernAccount?
    {
        if (AppLogger.isEnabled()) {
            AppLogger.log(LogLevel.DEBUG, null, "refreshModernAccountIfNecessary: refreshing $modernAccount")
        }

        // Started before the freshness check, so children info is fetched on every call, even when
        // user info is fresh and the method returns null.
        val freshChildrenInfo = getFreshChildrenInfoAsync(modernAccount)

        val userInfo = modernAccount.userInfo
        val body = userInfo.body
        val eTag = userInfo.eTag
        val userInfoTime = userInfo.timestamp
        val now = clock.now()

        //do not refresh the account if refresh is not forced and the userInfo is still fresh
        if (!isForced && now >= userInfoTime && now - userInfoTime < userInfoMaxAge) {
            if (AppLogger.isEnabled()) {
                AppLogger.log(LogLevel.DEBUG, null, "refreshModernAccountIfNecessary: fresh $modernAccount")
            }
            // Waits for the children info job before returning, so the refresh never leaves it
            // running past this call.
            runBlocking { freshChildrenInfo.await() }
            return null
        }

        if (AppLogger.isEnabled()) {
            AppLogger.log(LogLevel.DEBUG, null, "Start refreshing account $modernAccount")
        }

        // Both fetches start before blocking, so they overlap with the children info job still in
        // flight.
        val freshUserInfo = getFreshUserInfoAsync(modernAccount, eTag)
        val freshUpgradeStatus = getFreshUpgradeStatusAsync(modernAccount)

        return runBlocking {
            freshChildrenInfo.await()

            // Null user info means the server reported no change for this eTag. Null upgrade
            // status means loading failed or the status equals the stored state. Any exception
            // thrown by a fetch surfaces here on await.
            if (!hasNewData(arrayOf(freshUserInfo, freshUpgradeStatus))) {
                // touchAccount rebuilds user info from the stored body. A missing body throws
                // IllegalStateException instead of producing an empty account.
                checkNotNull(body) { "no body in this userinfo" }
                touchAccount(modernAccount, now, eTag, body)
            }else{
                processNewData(modernAccount, freshUserInfo, freshUpgradeStatus, event)
            }
        }
    }

    @Throws(ClientTokenNotFoundException::class, JSONException::class, IOException::class, RequestFailedException::class)
    fun refreshAccountInfo(
        modernAccount: ModernAccount,
        isForced: Boolean,
        event: AccountEvent
    ): ModernAccount?
    {
        return if (isAllUserInfoEnabled()) {
            if (AppLogger.isEnabled()) {
                AppLogger.log(LogLevel.DEBUG, null, "starting getAllUserInfo")
            }
            getAllUserInfo(modernAccount, isForced, event)
        } else {
            if (AppLogger.isEnabled()) {
                AppLogger.log(LogLevel.DEBUG, null, "starting refreshAccountInfoApart")
            }
            refreshAccountInfoApart(modernAccount, isForced, event)
        }
    }

    /**
     * Persists only the new meta (time and eTag) and rebuilds UserInfo from the unchanged body.
     * The returned copy then carries the new timestamp, which restarts the freshness window.
     */
    fun touchAccount(modernAccount: ModernAccount, currentTime: Duration, eTag: String?, body: String):ModernAccount
    {
        val meta = UserInfo.createMeta(currentTime, eTag)
        accountsUpdater.updateUserInfoMeta(modernAccount, meta)
        if (AppLogger.isEnabled()) {
            AppLogger.log(LogLevel.DEBUG, null, "refreshModernAccountIfNecessary: touched $modernAccount")
        }

        return modernAccount.copy(userInfo = UserInfo.fromBody(body, meta))
    }

    /**
     * The status is stored in settings as its ordinal in text form, for example ordinal 2 becomes
     * "2". A null status returns the account unchanged.
     */
    fun applyUpgradeStatus(modernAccount: ModernAccount, upgradeStatus: RequirementState?): ModernAccount
    {
        if (upgradeStatus == null) return modernAccount
        return modernAccount.copy(settings = modernAccount.settings.withValue(
            StashKey.UPGRADE_STATUS,
            upgradeStatus?.let { it.ordinal.toString() }.toString()))
    }

    /**
     * Suspending counterpart of applyUpgradeStatus. It waits for the deferred status before
     * applying it.
     */
    suspend fun withUpgradeStatus(modernAccount: ModernAccount, upgradeStatusAsync: Deferred<RequirementState?>): ModernAccount
    {
        val upgradeStatus = upgradeStatusAsync.await()
        var account = modernAccount
        if(upgradeStatus != null)
        {
            account = modernAccount.copy(settings = modernAccount.settings.withValue(
                StashKey.UPGRADE_STATUS,
                upgradeStatus.let { upgradeStatus.ordinal.toString() }))
        }
        return account
    }

    /**
     * A null user info keeps the account's existing one.
     */
    fun applyUserInfo(modernAccount: ModernAccount, userInfo: UserInfo?): ModernAccount
    {
        var account = modernAccount

        if (userInfo != null) {
            account = modernAccount.copy(userInfo = userInfo)
        }
        return account
    }

    /**
     * Suspending counterpart of applyUserInfo. It awaits the deferred fetch first.
     */
    suspend fun withUserInfo(modernAccount: ModernAccount, userInfoAsync: Deferred<UserInfo?>): ModernAccount
    {
        var account = modernAccount
        val userInfo = userInfoAsync.await()
        if (userInfo != null) {
            account = modernAccount.copy(userInfo = userInfo)
        }
        return account
    }

    /**
     * Combined path: one loader call returns user info, upgrade status and extras together.
     * Children info is not fetched here. As in the other path, null means the stored info is still
     * fresh.
     */
    private fun getAllUserInfo(
        modernAccount: ModernAccount,
        isForced: Boolean,
        event: AccountEvent
    ):ModernAccount?
    {
        val now = clock.now()

        val userInfo = modernAccount.userInfo
        val body = userInfo.body
        val eTag = userInfo.eTag
        val userInfoTime = userInfo.timestamp
        // The device locale's language is sent with the request.
        val language = LocaleUtils.getLanguage(
            deviceInfoProvider.locale
        )

        // A stored timestamp later than now skips the age check, so the account is refreshed.
        if (!isForced && now >= userInfoTime) {
            val userInfoAge = now - userInfoTime
            if (userInfoAge < userInfoMaxAge) {
                if (AppLogger.isEnabled()) {
                    AppLogger.log(LogLevel.DEBUG, null, "refreshModernAccountIfNecessary: account $modernAccount userInfoAge: $userInfoAge to small")
                }
                return null
            }
        }

        return runBlocking {
            if (AppLogger.isEnabled()) {
                AppLogger.log(LogLevel.DEBUG, null, "refreshModernAccount : refreshing $modernAccount")
            }

            // The combined eTag lets the loader answer with NotModifiedException when nothing
            // changed.
            val params = GetAllUserInfoUseCase.Params(
                modernAccount.environment,
                modernAccount.uid.value,
                true,
                true, language, modernAccount.userInfo.allUserInfoETag
            )

            var account = modernAccount
            userInfoLoader.run(params)
                .onSuccess {
                    val freshUserInfo = it.userInfo
                    val upgradeStatus = it.upgradeStatus
                    // The loaded user info is copied in before the new-data check, so both
                    // branches below work on it.
                    account = modernAccount.copy(userInfo = freshUserInfo)
                    if (hasAnyNewData(freshUserInfo, upgradeStatus)) {
                        account = applyFreshData(account, freshUserInfo, upgradeStatus, event)
                    } else {
                        checkNotNull(body) { "no body in this userinfo" }
                        // Nothing new: keep the old body and eTag but refresh the timestamp.
                        account = touchAccount(account, now, eTag, body)
                    }
                    // Extras are saved under the account's storage key on every successful load,
                    // whether or not data changed.
                    userInfoCache.saveUserInfoExtras(account.storageKey, it.extras)
                }
                .onFailure {
                    if (AppLogger.isEnabled()) {
                        AppLogger.log(LogLevel.DEBUG, null, "getAllUserInfo onFailure:$it")
                    }
                    // Failures other than NotModifiedException are only logged, and the unchanged
                    // account is returned rather than thrown.
                    when (it) {
                        is NotModifiedException -> {
                            checkNotNull(body) { "no body in this userinfo" }
                            account = touchAccount(account, now, eTag, body)
                        }
                    }
                }
            account
        }
    }

    /**
     * A failure is reported to errorReporter. The deferred yields the Result itself, so awaiting
     * it does not rethrow that failure.
     */
    fun getFreshChildrenInfoAsync(modernAccount: ModernAccount): Deferred<Result<Unit>>
    {
        return coroutineScope.async {
            val params = childrenInfoFetcher.run(
                modernAccount
            )

            params.onFailure { errorReporter.reportChildrenInfoError(it) }
        }
    }

    /**
     * The fetcher's Result is reported on failure and reduced to null. A status equal to the
     * account's current state also becomes null. Example: stored state equals fetched state, so
     * the result is null and nothing is written.
     */
    fun getFreshUpgradeStatusAsync(modernAccount: ModernAccount):Deferred<RequirementState?>
    {
        return coroutineScope.async {
            kotlin.run {
                val uid = modernAccount.uid
                val params = UpgradeStatusParams(
                    uid,
                    ReloadMode.REGULAR
                )

                upgradeStatusFetcher.run(params)
            }.onFailure {
                errorReporter.reportUpgradeStatusError(it)
            }.getOrNull().let {
                //null when loading failed or the status did not change
                if(it != modernAccount.state) it else null
            }
        }
    }

    /**
     * Uses the given eTag so the server can answer NotModifiedException, which becomes null. A
     * missing client token first invalidates the account's token with REFRESH_MODERN_ACCOUNT and
     * then rethrows. Every other failure is rethrown unchanged.
     */
    @Throws(ClientTokenNotFoundException::class, Exception::class)
    suspend fun getFreshUserInfo(modernAccount: ModernAccount, eTag: String): UserInfo?
    {
        val uid = modernAccount.uid.value
        val env = modernAccount.environment
        val params = UserInfoFetcher.Params(
            env,
            uid,
            false, false, null, eTag
        )

        val userInfoResult = userInfoFetcher.run(params)

        return userInfoResult.fold(
            onSuccess = {
                it.userInfo
            },

            onFailure = {
                when (it) {
                    NotModifiedException -> {
                        null
                    }

                    is ClientTokenNotFoundException -> {
                        accountsUpdater.invalidateToken(
                            modernAccount,
                            InvalidationReason.REFRESH_MODERN_ACCOUNT
                        )
                        throw it
                    }

                    else -> {
                        throw it
                    }
                }
            },
        )
    }

    /**
     * Exceptions from getFreshUserInfo do not escape this call. They are rethrown when the
     * deferred is awaited.
     */
    @Throws(ClientTokenNotFoundException::class, Exception::class)
    fun getFreshUserInfoAsync(modernAccount: ModernAccount, eTag: String): Deferred<UserInfo?>
    {
        return coroutineScope.async {
            getFreshUserInfo(modernAccount, eTag)
        }
    }

    /**
     * Suspends until the deferred completes and rethrows its exception, if any.
     */
    suspend fun hasData(asyncValue:Deferred<*>):Boolean{
        return asyncValue.await() != null
    }

    /**
     * Checks the deferreds in array order and stops at the first non-null result. Later entries
     * are not awaited here, and an empty array gives false.
     */
    suspend fun hasNewData(asyncData: Array<Deferred<*>>):Boolean{
        for(deferred in asyncData){
            if(hasData(deferred)){
                return true
            }
        }
        return false
    }

    /**
     * Non-suspending counterpart of hasNewData for already-loaded values. It gives true if at
     * least one value is non-null.
     */
    fun hasAnyNewData(vararg asyncData: Any?): Boolean
    {
        for(data in asyncData){
            if(data.isNotNull()){
                return true
            }
        }
        return false
    }

    fun isAllUserInfoEnabled():Boolean{
        return accountFeatureFlags.isEnabled()
    }

    /**
     * User info is applied before upgrade status, so the account passed to updateUserInfo already
     * carries the new status. Each non-null part is persisted separately.
     */
    fun applyFreshData(
        modernAccount: ModernAccount,
        freshUserInfoAsync: UserInfo?,
        freshUpgradeStatus: RequirementState?,
        event: AccountEvent,
    ): ModernAccount
    {
        val account = applyUpgradeStatus(applyUserInfo(modernAccount, freshUserInfoAsync), freshUpgradeStatus)

        if (freshUserInfoAsync.isNotNull())
        {
            accountsUpdater.updateUserInfo(account, event)
        }

        if (freshUpgradeStatus.isNotNull())
        {
            // The stash entry uses the same ordinal-string encoding as applyUpgradeStatus.
            accountsUpdater.updateStash(account, *arrayOf(Pair(StashKey.UPGRADE_STATUS, freshUpgradeStatus!!.ordinal.toString())))
        }
        if (AppLogger.isEnabled()) {
            AppLogger.log(LogLevel.DEBUG, null, "refreshModernAccountIfNecessary: refreshed $account")
        }

        return account
    }

    /**
     * Awaits the same deferreds several times. Once completed, a deferred returns the same value
     * on every await, so the repeated checks do not refetch anything.
     */
    suspend fun processNewData(
        modernAccount: ModernAccount,
        freshUserInfoAsync: Deferred<UserInfo?>,
        freshUpgradeStatus: Deferred<RequirementState?>,
        event: AccountEvent,
    ): ModernAccount
    {
        var account = withUserInfo(modernAccount, freshUserInfoAsync)
        account = withUpgradeStatus(account, freshUpgradeStatus)
        if (hasData(freshUserInfoAsync))
        {
            accountsUpdater.updateUserInfo(account, event)
        }

        if (hasData(freshUpgradeStatus))
        {
            accountsUpdater.updateStash(account, *arrayOf(Pair(StashKey.UPGRADE_STATUS, freshUpgradeStatus.await()!!.ordinal.toString())))
        }
        if (AppLogger.isEnabled()) {
            AppLogger.log(LogLevel.DEBUG, null, "refreshModernAccountIfNecessary: refreshed $account")
        }

        return account
    }

    /**
     * Declared as a member extension, so it is usable only inside this class.
     */
    fun Any?.isNotNull(): Boolean
    {
        return this != null
    }
}
