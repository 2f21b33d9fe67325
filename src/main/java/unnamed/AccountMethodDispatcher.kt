package unnamed

import android.net.Uri
import android.os.Bundle
import kotlin.Result
import unnamed.Actions.*

class AccountMethodDispatcher(
    private val helper: LegacyAccountHelper,
    private val diaryRecorder: DiaryRecorder,
    private val getAccountUpgradeStatus: GetAccountUpgradeStatusPerformer,
    private val getCodeByUid: GetCodeByUidPerformer,
    private val onAccountUpgradeDeclined: OnAccountUpgradeDeclinedPerformer,
    private val logoutPerformer: LogoutPerformer,
    private val syncPerformer: SyncPerformer,
    private val corruptMasterTokenPerformer: CorruptMasterTokenPerformer,
    private val dropTokenPerformer: DropTokenPerformer,
    private val removeAccountPerformer: RemoveAccountPerformer,
    private val getPersonProfilePerformer: GetPersonProfilePerformer,
    private val setCurrentAccountPerformer: SetCurrentAccountPerformer,
    private val getUidByNormalizedLoginPerformer: GetUidByNormalizedLoginPerformer,
    private val authorizeByRawJsonPerformer: AuthorizeByRawJsonPerformer,
    private val authorizeByUserCredentialsPerformer: AuthorizeByCredentialsPerformer,
    private val sendAuthToTrackPerformer: SendAuthToTrackPerformer,
    private val getCodeByCookiePerformer: GetCodeByCookiePerformer,
    private val authorizeByTrackIdPerformer: AuthorizeByTrackIdPerformer,
    private val getDeviceCodePerformer: GetDeviceCodePerformer,
    private val authorizeByDeviceCodePerformer: AuthorizeByDeviceCodePerformer,
    private val authorizeByCookiePerformer: AuthorizeByCookiePerformer,
    private val authorizeByCodePerformer: AuthorizeByCodePerformer,
    private val updateAvatarPerformer: UpdateAvatarPerformer,
    private val uploadDiaryPerformer: UploadDiaryPerformer,
    private val getAccountsListPerformer: GetAccountsListPerformer,
    private val getAccountByUidPerformer: GetAccountByUidPerformer,
    private val getAccountByNamePerformer: GetAccountByNamePerformer,
    private val getCurrentAccountPerformer: GetCurrentAccountPerformer,
    private val getAccountByMachineReadableLoginPerformer: GetAccountByMachineReadableLoginPerformer,
    private val isMasterTokenValidPerformer: IsMasterTokenValidPerformer,
    private val acceptDeviceAuthorizationPerformer: AcceptDeviceAuthorizationPerformer,
    private val getUidsForPushSubscriptionPerformer: GetUidsForPushSubscriptionPerformer,
    private val setUidsForPushSubscriptionPerformer: SetUidsForPushSubscriptionPerformer,
    private val getTokenPerformer: GetTokenPerformer,
    private val addAccountPerformer: AddAccountPerformer,
    private val getChildCodeByUidParentPerformer: GetChildCodeByUidParentPerformer,
    private val autoLoginPerformer: AutoLoginPerformer,
) {

    fun <T> performMethod(method: Actions<T>): Bundle {
        return method.toResultBundle {
            // The method is recorded before its performer is looked up, so a method with no
            // matching branch is still recorded.
            diaryRecorder.recordMethod(method)
            // createFlow resolves the performer right away, and the trailing () runs it
            // immediately, inside the toResultBundle block.
            createFlow(method)()
        }
    }

    // Picks the performer that handles the given method.
    fun <T> getPerformer(method: Actions<T>): MethodPerformer<T, Actions<T>> {
        // Branches are tested top to bottom and the first match wins. Keep a subtype's branch
        // above any branch for its supertype, or the subtype is routed to the wrong performer.
        val performer = when {
            method is EchoCall -> NoOpPerformer

            method is GetAccountsListCall -> getAccountsListPerformer

            method is GetAccountByUidCall -> getAccountByUidPerformer

            method is GetAccountByNameCall -> getAccountByNamePerformer

            method is GetAccountByMachineReadableLoginCall -> getAccountByMachineReadableLoginPerformer

            method is GetUidByNormalizedLoginCall -> getUidByNormalizedLoginPerformer

            // Calls that take no arguments are singleton objects, so they are matched by equality.
            // Calls that carry arguments are matched by type.
            method == GetCurrentAccountCall -> getCurrentAccountPerformer
            method is SetCurrentAccountCall -> setCurrentAccountPerformer

            method is GetTokenCall -> getTokenPerformer
            // Each legacy dispatch builds a new adapter around the shared helper. The wrapped
            // performer objects are singletons and hold no state.
            method is DropAllTokensByUidCall -> LegacyPerformerAdapter(helper, LegacyMarkPerformer)
            method is DropTokenCall -> dropTokenPerformer

            method is AuthorizeByCodeCall -> authorizeByCodePerformer
            method is AuthorizeByCookieCall -> authorizeByCookiePerformer

            method is GetAuthorizationUrlCall -> LegacyPerformerAdapter(helper, GetAuthorizationUrlPerformer)

            method is GetCodeByCookieCall -> getCodeByCookiePerformer
            method is GetCodeByUidCall -> getCodeByUid
            method is GetChildCodeByUidParentCall -> getChildCodeByUidParentPerformer

            method is LogoutCall -> logoutPerformer

            method is StashValueCall -> LegacyPerformerAdapter(helper, LegacyTriplePerformer)
            method is StashValueBatchCall -> LegacyPerformerAdapter(helper, LegacyTripleRawPerformer)
            method is TryAutoLoginCall -> autoLoginPerformer
            method is IsAutoLoginDisabledCall -> LegacyPerformerAdapter(helper, LegacyBooleanRawPerformer)
            method is RemoveAccountCall -> removeAccountPerformer
            method is SetAutoLoginDisabledCall -> LegacyPerformerAdapter(helper, LegacyPairRawPerformer)
            method is AddAccountCall -> addAccountPerformer
            method is CorruptMasterTokenCall -> corruptMasterTokenPerformer

            method is DowngradeAccountCall -> LegacyPerformerAdapter(helper, LegacySingleRawPerformer)
            method is GetLinkageCandidateCall -> LegacyPerformerAdapter(helper, GetRawInfoPerformer)
            method is PerformLinkageForceCall -> LegacyPerformerAdapter(helper, LegacyPairSetPerformer)
            method is RemoveLegacyExtraDataUidCall -> LegacyPerformerAdapter(helper, LegacySingleSetPerformer)

            method is AuthorizeByUserCredentialsCall -> authorizeByUserCredentialsPerformer

            method == GetDebugJSonCall -> LegacyPerformerAdapter(helper, DebugJsonPerformer)

            method is GetPersonProfileCall -> getPersonProfilePerformer

            method == IsAutoLoginFromSmartlockDisabledCall -> LegacyPerformerAdapter(helper, IsLoggedInPerformer)

            method == OnInstanceIdTokenRefreshCall -> LegacyPerformerAdapter(helper, ClearStatePerformer)
            method is OnPushMessageReceivedCall -> LegacyPerformerAdapter(helper, LegacyTwoArgPerformer)

            method is SetAutoLoginFromSmartlockDisabledCall -> LegacyPerformerAdapter(helper, LegacyValuePerformer)

            method is UpdateAvatarCall -> updateAvatarPerformer
            method is UpdatePersonProfileCall -> LegacyPerformerAdapter(helper, LegacyDualValuePerformer)
            method is AcceptDeviceAuthorizationCall -> acceptDeviceAuthorizationPerformer
            method is AuthorizeByDeviceCodeCall -> authorizeByDeviceCodePerformer
            method is GetDeviceCodeCall -> getDeviceCodePerformer
            method is GetLinkageStateCall -> LegacyPerformerAdapter(helper, GetStringResultPerformer)
            method is PerformSyncCall -> syncPerformer

            method is AcceptAuthInTrackCall -> LegacyPerformerAdapter(helper, LegacyBooleanPerformer)
            method is AuthorizeByTrackIdCall -> authorizeByTrackIdPerformer
            method is GetAccountManagementUrlCall -> LegacyPerformerAdapter(helper, GetAccountManagementUrlPerformer)
            method is GetAnonymizedUserInfoCall -> LegacyPerformerAdapter(helper, GetAnonymizedUserInfoPerformer)
            method is GetTurboAppUserInfoCall -> LegacyPerformerAdapter(helper, GetTurboAppUserInfoPerformer)
            method is OverrideExperimentsCall -> LegacyPerformerAdapter(helper, LegacyOnePerformer)
            method is SendAuthToTrackCall -> sendAuthToTrackPerformer

            method is GetAccountUpgradeStatusCall -> getAccountUpgradeStatus
            // Actions.Result must be written qualified: the explicit import of kotlin.Result
            // outranks the star import of Actions.*, so a bare Result here would mean
            // kotlin.Result.
            method is Actions.Result -> onAccountUpgradeDeclined

            method is AuthorizeByRawJsonCall -> authorizeByRawJsonPerformer

            method == UploadDiaryCall -> uploadDiaryPerformer

            method is IsMasterTokenValidCall -> isMasterTokenValidPerformer

            method is GetUidsForPushSubscriptionCall -> getUidsForPushSubscriptionPerformer
            method is SetUidsForPushSubscriptionCall -> setUidsForPushSubscriptionPerformer
            else -> throw NoWhenBranchMatchedException()
        }
        // Generic type arguments are erased at runtime, so this cast only checks that the object
        // is a MethodPerformer. A mismatch in T is not caught here and would surface later as a
        // ClassCastException when the result is used.
        @Suppress("UNCHECKED_CAST")
        return performer as? MethodPerformer<T, Actions<T>>
            ?: error("Internal error: performer type mismatch")
    }

    // The performer is chosen now, when the flow is created. The performer's call runs only when
    // the returned function is invoked.
    private fun <T> createFlow(method: Actions<T>): () -> Result<T> {
        val performer = getPerformer(method)
        return LoggingPerformFlow(performer, method)
    }

    // This wraps a single performer call and writes its Result to the debug log. The Result is
    // returned unchanged, whether it is a success or a failure.
    private class LoggingPerformFlow<T>(
        private val performer: MethodPerformer<T, Actions<T>>,
        private val method: Actions<T>,
    ) : () -> Result<T> {
        override fun invoke(): Result<T> {
            val result = performer.call(method)
            // The check comes first so the result is not formatted into a string when logging is
            // off.
            if (AppLogger.isEnabled()) {
                AppLogger.log(LogLevel.DEBUG, message = "performMethod resulted in $result")
            }
            return result
        }
    }

    // This handles EchoCall. It always succeeds with Unit and never touches the helper.
    private object NoOpPerformer : MethodPerformer<Unit, Actions<Unit>> {
        override fun call(it: Actions<Unit>): Result<Unit> {
            return Result.success(Unit)
        }
    }

    // Each legacy performer casts its argument to the one call type it is paired with in
    // getPerformer. Passing any other action throws ClassCastException.
    private object LegacyPairSetPerformer : (LegacyAccountHelper, Actions<Unit>) -> Unit {
        override fun invoke(helper: LegacyAccountHelper, it: Actions<Unit>) {
            // After this cast, it is smart-cast for the rest of the block. The two uids of the
            // pair are passed in order, first then second.
            it as PerformLinkageForceCall
            helper.forceLinkage(it.uids.first, it.uids.second)
        }
    }

    private object LegacySingleSetPerformer : (LegacyAccountHelper, Actions<Unit>) -> Unit {
        override fun invoke(helper: LegacyAccountHelper, it: Actions<Unit>) {
            helper.removeLegacyExtraData((it as RemoveLegacyExtraDataUidCall).uid)
        }
    }

    // The parameter is typed as the call object itself, so no cast is needed. The call carries no
    // data and is ignored.
    private object DebugJsonPerformer : (LegacyAccountHelper, GetDebugJSonCall) -> String {
        override fun invoke(helper: LegacyAccountHelper, it: GetDebugJSonCall): String {
            return helper.debugJSon
        }
    }

    // The call object is ignored, and the result comes only from helper.isLoggedIn().
    private object IsLoggedInPerformer : (LegacyAccountHelper, IsAutoLoginFromSmartlockDisabledCall) -> Boolean {
        override fun invoke(helper: LegacyAccountHelper, it: IsAutoLoginFromSmartlockDisabledCall): Boolean {
            return helper.isLoggedIn()
        }
    }

    // The call object is ignored. Each token-refresh notification clears the helper's state.
    private object ClearStatePerformer : (LegacyAccountHelper, OnInstanceIdTokenRefreshCall) -> Unit {

        override fun invoke(helper: LegacyAccountHelper, it: OnInstanceIdTokenRefreshCall) {
            helper.clearState()
        }
    }

    private object LegacyTwoArgPerformer : (LegacyAccountHelper, Actions<Unit>) -> Unit {
        override fun invoke(helper: LegacyAccountHelper, it: Actions<Unit>) {
            it as Actions.OnPushMessageReceivedCall
            helper.onPushMessageReceived(it.from, it.pushData)
        }
    }

    private object LegacyValuePerformer : (LegacyAccountHelper, Actions<Unit>) -> Unit {
        override fun invoke(helper: LegacyAccountHelper, it: Actions<Unit>) {
            helper.setAutoLoginFromSmartlockDisabled((it as SetAutoLoginFromSmartlockDisabledCall).disabled)
        }
    }

    private object LegacyDualValuePerformer : (LegacyAccountHelper, Actions<Unit>) -> Unit {
        override fun invoke(helper: LegacyAccountHelper, it: Actions<Unit>) {
            it as UpdatePersonProfileCall
            helper.updatePersonProfile(it.uid, it.personProfile)
        }
    }

    private object GetStringResultPerformer : (LegacyAccountHelper, Actions<String>) -> String {
        override fun invoke(helper: LegacyAccountHelper, it: Actions<String>): String {
            it as GetLinkageStateCall
            // The order matters: the parent uid goes first and the child uid second.
            return helper.getLinkageState(it.parentUid, it.childUid)
        }
    }

    private object LegacyBooleanPerformer : (LegacyAccountHelper, Actions<Boolean>) -> Boolean {
        override fun invoke(helper: LegacyAccountHelper, it: Actions<Boolean>): Boolean {
            it as AcceptAuthInTrackCall
            return helper.acceptAuthInTrack(it.uid, it.url)
        }
    }

    private object GetAccountManagementUrlPerformer : (LegacyAccountHelper, Actions<Uri>) -> Uri {
        override fun invoke(helper: LegacyAccountHelper, it: Actions<Uri>): Uri {
            return helper.getAccountManagementUrl((it as GetAccountManagementUrlCall).uid)
        }
    }

    private object GetAnonymizedUserInfoPerformer : (LegacyAccountHelper, Actions<AnonymizedUserInfo>) -> AnonymizedUserInfo {
        override fun invoke(helper: LegacyAccountHelper, it: Actions<AnonymizedUserInfo>): AnonymizedUserInfo {
            return helper.getAnonymizedUserInfo((it as GetAnonymizedUserInfoCall).turboAppAuthProperties)
        }
    }

    private object GetTurboAppUserInfoPerformer : (LegacyAccountHelper, Actions<AnonymizedUserInfo>) -> AnonymizedUserInfo {
        override fun invoke(helper: LegacyAccountHelper, it: Actions<AnonymizedUserInfo>): AnonymizedUserInfo {
            it as GetTurboAppUserInfoCall
            return helper.getTurboAppUserInfo(it.environment, it.oAuthToken)
        }
    }

    private object LegacyOnePerformer : (LegacyAccountHelper, Actions<Unit>) -> Unit {
        override fun invoke(helper: LegacyAccountHelper, it: Actions<Unit>) {
            helper.overrideExperiments((it as OverrideExperimentsCall).experiments)
        }
    }

    private object LegacyMarkPerformer : (LegacyAccountHelper, Actions<Unit>) -> Unit {
        override fun invoke(helper: LegacyAccountHelper, it: Actions<Unit>) {
            helper.dropAllTokensByUid((it as DropAllTokensByUidCall).uid)
        }
    }

    private object GetAuthorizationUrlPerformer : (LegacyAccountHelper, Actions<String>) -> String {
        override fun invoke(helper: LegacyAccountHelper, it: Actions<String>): String {
            return helper.getAuthorizationUrl((it as GetAuthorizationUrlCall).properties)
        }
    }

    private object LegacyTriplePerformer : (LegacyAccountHelper, Actions<Unit>) -> Unit {
        override fun invoke(helper: LegacyAccountHelper, it: Actions<Unit>) {
            it as StashValueCall
            // The helper receives the cell's unit, not the cell itself.
            helper.stashValue(it.uid, it.cell.unit, it.value)
        }
    }

    private object LegacyTripleRawPerformer : (LegacyAccountHelper, Actions<Unit>) -> Unit {
        override fun invoke(helper: LegacyAccountHelper, it: Actions<Unit>) {
            it as StashValueBatchCall
            // This is the batch form of StashValueCall. It passes the whole uids collection in one
            // helper call, with one cell unit and one value for all of them.
            helper.stashValueBatch(it.uids, it.cell.unit, it.value)
        }
    }

    private object LegacyBooleanRawPerformer : (LegacyAccountHelper, Actions<Boolean>) -> Boolean {
        override fun invoke(helper: LegacyAccountHelper, it: Actions<Boolean>): Boolean {
            it as IsAutoLoginDisabledCall
            return helper.isAutoLoginDisabled(it.uid)
        }
    }

    private object LegacyPairRawPerformer : (LegacyAccountHelper, Actions<Unit>) -> Unit {
        override fun invoke(helper: LegacyAccountHelper, it: Actions<Unit>) {
            it as SetAutoLoginDisabledCall
            // The uid and the flag are passed in the order the call declares them.
            helper.setAutoLoginDisabled(it.uid, it.disabled)
        }
    }

    private object LegacySingleRawPerformer : (LegacyAccountHelper, Actions<Unit>) -> Unit {
        override fun invoke(helper: LegacyAccountHelper, it: Actions<Unit>) {
            helper.downgradeAccount((it as DowngradeAccountCall).uid)
        }
    }

    private object GetRawInfoPerformer : (LegacyAccountHelper, Actions<RawUserInfo>) -> RawUserInfo {
        override fun invoke(helper: LegacyAccountHelper, it: Actions<RawUserInfo>): RawUserInfo {
            return helper.getLinkageCandidate((it as GetLinkageCandidateCall).uid)
        }
    }
}
