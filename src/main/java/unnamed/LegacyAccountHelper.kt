package unnamed

import android.net.Uri
import android.os.Bundle
import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.common.Clock
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.account.AccountInfo
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.core.linkage.AccountLinker
import com.yandex.passport.internal.helper.AuthorizationInTrackHelper
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.entities.JwtToken
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.entities.PersonProfile
import com.yandex.passport.internal.properties.TurboAppAuthProperties
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides
import com.yandex.passport.internal.properties.AuthProperties
import com.yandex.passport.internal.push.PushMessageParser
import com.yandex.passport.internal.push.PushNotifier
import com.yandex.passport.internal.push.PushSubscriptionManager
import com.yandex.passport.internal.stash.StashKey
import com.yandex.passport.internal.storage.PreferenceStorage
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase
import com.yandex.passport.internal.util.ApplicationUtils
import javax.inject.Provider
import kotlinx.coroutines.runBlocking

/**
 * The methods of [AccountMethodDispatcher] that have no performer of their own: the device's settings
 * (automatic sign-in, experiment overrides), an account's stash and tokens, its authorization URL and
 * profile, the linkage of two accounts ([AccountLinker], the backend's check), the authorization in a
 * track ([AuthorizationInTrackHelper]), a turbo app's user info (the backend's JWT of an OAuth token)
 * and its anonymized user info, the account's management page ([PersonProfileHelper.getFrontendAuthUri]),
 * the debug JSON ([ApplicationUtils]) and the sign-in pushes, on the process component's objects. An
 * unknown uid fails with [AccountNotFoundException]. The linkage candidate, downgrade and the legacy
 * extra data have nothing in this build that does them ([UnsupportedOperationException], the method's
 * failure).
 */
internal class LegacyAccountHelper(
    private val accountsRetriever: ImmediateAccountProvider,
    private val accountsUpdater: AccountsUpdater,
    private val preferenceStorage: PreferenceStorage,
    private val clientTokenDroppingInteractor: ClientTokenDroppingInteractor,
    private val getAuthorizationUrlUseCase: GetAuthorizationUrlUseCase,
    private val experimentsOverrides: ExperimentsOverrides,
    private val personProfileHelper: PersonProfileHelper,
    private val notificationHelper: PushNotifier,
    private val pushSubscriptionManager: Provider<PushSubscriptionManager>,
    private val accountLinker: AccountLinker,
    private val clientChooser: PassportEnvironmentClients,
    private val authorizationInTrackHelper: AuthorizationInTrackHelper,
    private val debugInfoUtil: ApplicationUtils,
) {

    private fun requireAccount(uid: PassportUid): MasterAccount =
        accountsRetriever.getAccounts().findByUid(uid) ?: throw AccountNotFoundException(uid)

    /** Keeps [value] in the account's stash under [cell] (a null value removes the cell). */
    fun stashValue(uid: PassportUid, cell: StashKey, value: String?) =
        accountsUpdater.updateStash(requireAccount(uid), cell to value)

    /** The same cell and value for each account; an unknown uid fails before any is changed. */
    fun stashValueBatch(uids: List<PassportUid>, cell: StashKey, value: String?) =
        uids.map { requireAccount(it) }.forEach { accountsUpdater.updateStash(it, cell to value) }

    fun isAutoLoginDisabled(uid: PassportUid): Boolean = preferenceStorage[requireAccount(uid).uid].isAutoLoginDisabled

    fun setAutoLoginDisabled(uid: PassportUid, disabled: Boolean) {
        preferenceStorage[requireAccount(uid).uid].isAutoLoginDisabled = disabled
    }

    fun isAutoLoginFromSmartlockDisabled(): Boolean = preferenceStorage.isAutoLoginFromSmartlockDisabled

    fun setAutoLoginFromSmartlockDisabled(disabled: Boolean) {
        preferenceStorage.isAutoLoginFromSmartlockDisabled = disabled
    }

    fun overrideExperiments(experiments: Map<String, String>) = experimentsOverrides.setOverrides(experiments)

    /** Drops the account's client tokens; an unknown uid has none to drop. */
    fun dropAllTokensByUid(uid: PassportUid) {
        accountsRetriever.getAccounts().findByUid(uid)?.let { clientTokenDroppingInteractor.dropTokens(it) }
    }

    /** The session page of the account for the page the properties name (GetAuthorizationUrlUseCase). */
    fun getAuthorizationUrl(properties: AuthProperties): String = runBlocking {
        getAuthorizationUrlUseCase.load(
            GetAuthorizationUrlUseCase.Params(properties.uid, null, CommonUrl.from(properties.returnUrl), null)
        )
    }.getOrThrow().urlString

    fun updatePersonProfile(uid: PassportUid, personProfile: PersonProfile) =
        personProfileHelper.updatePersonProfile(uid, personProfile)

    /**
     * A push the host forwards: read into its payload and shown for its account; a message that is no
     * sign-in push is left to the host's other handlers.
     */
    fun onPushMessageReceived(from: String, pushData: Bundle) {
        PushMessageParser().parse(pushData)?.let(notificationHelper::handlePushPayload)
    }

    /** A new push token: the subscription manager the push feature picks subscribes the accounts with it. */
    fun onInstanceIdTokenRefresh() = runBlocking { pushSubscriptionManager.get().updateToken() }

    val debugJSon: String get() = debugInfoUtil.getDebugJson()

    fun forceLinkage(first: PassportUid, second: PassportUid) = accountLinker.linkAccounts(first, second)

    fun getLinkageCandidate(uid: PassportUid): AccountInfo? = notServed("GetLinkageCandidate")

    /** The backend's linkage of the child account to the parent: its access status (LINKED, ALLOWED, DENIED). */
    fun getLinkageState(parentUid: PassportUid, childUid: PassportUid): String? {
        val parent = requireAccount(parentUid)
        val child = requireAccount(childUid)
        return clientChooser.getClient(parentUid.environment)
            .getLinkage(parent.masterToken, child.masterToken).accessStatus.name
    }

    fun removeLegacyExtraData(uid: PassportUid): Unit = notServed("RemoveLegacyExtraDataUid")

    fun downgradeAccount(uid: PassportUid): Unit = notServed("DowngradeAccount")

    fun acceptAuthInTrack(uid: PassportUid, url: Uri): Boolean = authorizationInTrackHelper.isAllowed(uid, url)

    /** The account's page on the frontend, opened signed in to it. */
    fun getAccountManagementUrl(uid: PassportUid): Uri = personProfileHelper.getFrontendAuthUri(uid)

    /** What the turbo app's client may know of the account: the backend's JWT for the client and its redirect address. */
    fun getAnonymizedUserInfo(properties: TurboAppAuthProperties): JwtToken =
        clientChooser.getClient(properties.uid.environment)
            .getAnonymizedUserInfo(requireAccount(properties.uid).masterToken, properties.clientId, properties.redirectUri)

    fun getTurboAppUserInfo(environment: Environment, oauthToken: String): JwtToken =
        clientChooser.getClient(environment).getJwtToken(oauthToken)

    private fun notServed(method: String): Nothing =
        throw UnsupportedOperationException("$method is not served by this build yet")
}
