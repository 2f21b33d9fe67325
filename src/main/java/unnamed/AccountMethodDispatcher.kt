/*
 * Routes each ApiMethod2 call to the object that carries it out and packs the outcome into a
 * Bundle. performMethod records the method with the diary recorder, then createFlow asks
 * getPerformer for a performer and wraps it in LoggingPerformFlow, which runs it and logs the
 * Result. Performers come from two sources. Some are injected through the constructor. The rest
 * are private singleton functions that unpack the method's fields into one LegacyAccountHelper
 * call and are wrapped in LegacyPerformerAdapter with the shared helper. The dispatcher holds no
 * mutable state, so every call repeats the lookup from scratch.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import com.yandex.passport.internal.entities.JwtToken
import com.yandex.passport.internal.account.AccountInfo
import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.methods.ApiMethod2.*
import com.yandex.passport.internal.methods.performer.MethodPerformer2
import com.yandex.passport.internal.methods.performer.OnAccountUpgradeDeclinedPerformer
import com.yandex.passport.internal.methods.performer.SetCurrentAccountPerformer
import com.yandex.passport.internal.methods.performer.GetCodeByUidPerformer
import com.yandex.passport.internal.methods.performer.AccountLoginPerformer
import kotlin.Result

/**
 * Holds the shared legacy helper, the diary recorder and one injected performer for each method
 * kind that has a dedicated performer. These fields are only read, never reassigned, so one
 * instance can serve any number of calls.
 */
internal class AccountMethodDispatcher(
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
    private val authorizeByRawJsonPerformer: AccountLoginPerformer,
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
    private val getTokenPerformer: TokenPerformer,
    private val addAccountPerformer: AddAccountPerformer,
    private val getChildCodeByUidParentPerformer: GetChildCodeByUidParentPerformer,
    private val autoLoginPerformer: AutoLoginPerformer,
) {

    // Runs a method and returns its Bundle form, as built by toResultBundle from the lambda's
    // Result. The diary entry is written before the performer is looked up. A method type with no
    // branch in getPerformer is therefore still recorded before the lookup throws.
    fun <T> performMethod(method: ApiMethod2<T>): Bundle {
        return method.toResultBundle {
            diaryRecorder.recordMethod(method)
            // createFlow returns a function object, and the trailing parentheses invoke it at
            // once, so the performer runs inside the toResultBundle block.
            createFlow(method)()
        }
    }

    // Picks the performer that handles the given method.
    fun <T> getPerformer(method: ApiMethod2<T>): MethodPerformer2<T, ApiMethod2<T>> {
        // The first matching branch wins. Most branches test the runtime type with "is". A few
        // compare by equality with a single value instead: GetCurrentAccountMethod,
        // GetDebugJsonMethod, IsAutoLoginFromSmartlockDisabledMethod,
        // OnInstanceIdTokenRefreshMethod and UploadDiaryMethod. Any other value of those types
        // falls through to the else branch and throws.
        val performer = when {
            // EchoMethod needs no injected dependency and is answered by the private NoOpPerformer
            // below.
            method is EchoMethod -> NoOpPerformer

            method is GetAccountsListMethod -> getAccountsListPerformer

            method is GetAccountByUidMethod -> getAccountByUidPerformer

            method is GetAccountByNameMethod -> getAccountByNamePerformer

            method is GetAccountByMachineReadableLoginMethod -> getAccountByMachineReadableLoginPerformer

            method is GetUidByNormalizedLoginMethod -> getUidByNormalizedLoginPerformer

            method == GetCurrentAccountMethod -> getCurrentAccountPerformer
            method is SetCurrentAccountMethod -> setCurrentAccountPerformer

            method is GetTokenMethod -> getTokenPerformer
            // Every dispatch of a legacy method builds a new LegacyPerformerAdapter around the
            // shared helper and a stateless function object. Nothing is cached between calls.
            // Dropping all tokens for a uid goes through this legacy path, while DropTokenMethod
            // just below uses the injected dropTokenPerformer.
            method is DropAllTokensByUidMethod -> LegacyPerformerAdapter(helper, LegacyMarkPerformer)
            method is DropTokenMethod -> dropTokenPerformer

            method is AuthorizeByCodeMethod -> authorizeByCodePerformer
            method is AuthorizeByCookieMethod -> authorizeByCookiePerformer

            method is GetAuthorizationUrlMethod -> LegacyPerformerAdapter(helper, GetAuthorizationUrlPerformer)

            method is GetCodeByCookieMethod -> getCodeByCookiePerformer
            method is GetCodeByUidMethod -> getCodeByUid
            method is GetChildCodeByUidParentMethod -> getChildCodeByUidParentPerformer

            method is LogoutMethod -> logoutPerformer

            // The single-uid and batch stash methods map to two different helper functions,
            // LegacyTriplePerformer and LegacyTripleRawPerformer.
            method is StashValueMethod -> LegacyPerformerAdapter(helper, LegacyTriplePerformer)
            method is StashValueBatchMethod -> LegacyPerformerAdapter(helper, LegacyTripleRawPerformer)
            method is TryAutoLoginMethod -> autoLoginPerformer
            method is IsAutoLoginDisabledMethod -> LegacyPerformerAdapter(helper, LegacyBooleanRawPerformer)
            method is RemoveAccountMethod -> removeAccountPerformer
            method is SetAutoLoginDisabledMethod -> LegacyPerformerAdapter(helper, LegacyPairRawPerformer)
            method is AddAccountMethod -> addAccountPerformer
            method is CorruptMasterTokenMethod -> corruptMasterTokenPerformer

            method is DowngradeAccountMethod -> LegacyPerformerAdapter(helper, LegacySingleRawPerformer)
            method is GetLinkageCandidateMethod -> LegacyPerformerAdapter(helper, GetRawInfoPerformer)
            method is PerformLinkageForceMethod -> LegacyPerformerAdapter(helper, LegacyPairSetPerformer)
            method is RemoveLegacyExtraDataUidMethod -> LegacyPerformerAdapter(helper, LegacySingleSetPerformer)

            method is AuthorizeByUserCredentialsMethod -> authorizeByUserCredentialsPerformer

            // GetDebugJsonMethod is matched by equality, so the adapter's function can take
            // GetDebugJsonMethod directly and needs no cast.
            method == GetDebugJsonMethod -> LegacyPerformerAdapter(helper, DebugJsonPerformer)

            method is GetPersonProfileMethod -> getPersonProfilePerformer

            method == IsAutoLoginFromSmartlockDisabledMethod -> LegacyPerformerAdapter(helper, IsAutoLoginFromSmartlockDisabledPerformer)

            method == OnInstanceIdTokenRefreshMethod -> LegacyPerformerAdapter(helper, TokenRefreshPerformer)
            method is OnPushMessageReceivedMethod -> LegacyPerformerAdapter(helper, LegacyTwoArgPerformer)

            method is SetAutoLoginFromSmartlockDisabledMethod -> LegacyPerformerAdapter(helper, LegacyValuePerformer)

            method is UpdateAvatarMethod -> updateAvatarPerformer
            method is UpdatePersonProfileMethod -> LegacyPerformerAdapter(helper, LegacyDualValuePerformer)
            method is AcceptDeviceAuthorizationMethod -> acceptDeviceAuthorizationPerformer
            method is AuthorizeByDeviceCodeMethod -> authorizeByDeviceCodePerformer
            method is GetDeviceCodeMethod -> getDeviceCodePerformer
            method is GetLinkageStateMethod -> LegacyPerformerAdapter(helper, GetStringResultPerformer)
            method is PerformSyncMethod -> syncPerformer

            method is AcceptAuthInTrackMethod -> LegacyPerformerAdapter(helper, LegacyBooleanPerformer)
            method is AuthorizeByTrackIdMethod -> authorizeByTrackIdPerformer
            method is GetAccountManagementUrlMethod -> LegacyPerformerAdapter(helper, GetAccountManagementUrlPerformer)
            method is GetAnonymizedUserInfoMethod -> LegacyPerformerAdapter(helper, GetAnonymizedUserInfoPerformer)
            method is GetTurboAppUserInfoMethod -> LegacyPerformerAdapter(helper, GetTurboAppUserInfoPerformer)
            method is OverrideExperimentsMethod -> LegacyPerformerAdapter(helper, LegacyOnePerformer)
            method is SendAuthToTrackMethod -> sendAuthToTrackPerformer

            method is GetAccountUpgradeStatusMethod -> getAccountUpgradeStatus
            method is OnAccountUpgradeDeclinedMethod -> onAccountUpgradeDeclined

            method is AuthorizeByRawJsonMethod -> authorizeByRawJsonPerformer

            method == UploadDiaryMethod -> uploadDiaryPerformer

            method is IsMasterTokenValidMethod -> isMasterTokenValidPerformer

            else -> throw NoWhenBranchMatchedException()
        }
        // The branches produce performers with different type arguments, so the when result has to
        // be cast back to the caller's T. Generic type arguments are erased at runtime, so as?
        // only checks that the value implements MethodPerformer2. The error branch is reached only
        // if that interface check fails.
        @Suppress("UNCHECKED_CAST")
        return performer as? MethodPerformer2<T, ApiMethod2<T>>
            ?: error("Internal error: performer type mismatch")
    }

    // The performer is resolved on every call, so the returned flow is bound to this exact method
    // instance.
    private fun <T> createFlow(method: ApiMethod2<T>): () -> Result<T> {
        val performer = getPerformer(method)
        return LoggingPerformFlow(performer, method)
    }

    // A function object that pairs one performer with one method, so the flow can be invoked
    // without arguments.
    private class LoggingPerformFlow<T>(
        private val performer: MethodPerformer2<T, ApiMethod2<T>>,
        private val method: ApiMethod2<T>,
    ) : () -> Result<T> {
        override fun invoke(): Result<T> {
            // The Result is returned unchanged, whether it holds a success or a failure. Logging
            // only observes it.
            val result = performer.performMethod(method)
            // The message template sits inside the check, so the Result is turned into a string
            // only when logging is enabled.
            if (PassportLogger.isEnabled()) {
                PassportLogger.log(LogLevel.DEBUG, message = "performMethod resulted in $result")
            }
            return result
        }
    }

    // This handles EchoMethod. It always succeeds with Unit and never touches the helper.
    private object NoOpPerformer : MethodPerformer2<Unit, ApiMethod2<Unit>> {
        override fun performMethod(method: ApiMethod2<Unit>): Result<Unit> {
            return Result.success(Unit)
        }
    }

    // Declared over ApiMethod2<Unit> but casts to PerformLinkageForceMethod. It relies on
    // getPerformer pairing it only with that method type, and any other method would make the cast
    // throw ClassCastException.
    private object LegacyPairSetPerformer : (LegacyAccountHelper, ApiMethod2<Unit>) -> Unit {
        override fun invoke(helper: LegacyAccountHelper, it: ApiMethod2<Unit>) {
            // Used as a statement, the cast smart-casts it, so the next line can read uids without
            // a second cast.
            it as PerformLinkageForceMethod
            // The two uids in the pair are passed in order, first then second, as the helper's two
            // arguments.
            helper.forceLinkage(it.uids.first, it.uids.second)
        }
    }

    // Reads the uid from RemoveLegacyExtraDataUidMethod and passes it to the helper's removal
    // call. Nothing is returned, so the method's result is Unit.
    private object LegacySingleSetPerformer : (LegacyAccountHelper, ApiMethod2<Unit>) -> Unit {
        override fun invoke(helper: LegacyAccountHelper, it: ApiMethod2<Unit>) {
            helper.removeLegacyExtraData((it as RemoveLegacyExtraDataUidMethod).uid)
        }
    }

    // Takes the method's own type, since the equality branch guarantees it, and returns the
    // helper's debugJSon property as is.
    private object DebugJsonPerformer : (LegacyAccountHelper, GetDebugJsonMethod) -> String {
        override fun invoke(helper: LegacyAccountHelper, it: GetDebugJsonMethod): String {
            return helper.debugJSon
        }
    }

    // The call object is ignored: the setting is the device's, not an account's.
    private object IsAutoLoginFromSmartlockDisabledPerformer : (LegacyAccountHelper, IsAutoLoginFromSmartlockDisabledMethod) -> Boolean {
        override fun invoke(helper: LegacyAccountHelper, it: IsAutoLoginFromSmartlockDisabledMethod): Boolean {
            return helper.isAutoLoginFromSmartlockDisabled()
        }
    }

    // The call object is ignored. Each token-refresh notification subscribes the accounts with the new token.
    private object TokenRefreshPerformer : (LegacyAccountHelper, OnInstanceIdTokenRefreshMethod) -> Unit {

        override fun invoke(helper: LegacyAccountHelper, it: OnInstanceIdTokenRefreshMethod) {
            helper.onInstanceIdTokenRefresh()
        }
    }

    // Passes the push message's fromValue and pushData to the helper in that order. The cast
    // limits it to OnPushMessageReceivedMethod.
    private object LegacyTwoArgPerformer : (LegacyAccountHelper, ApiMethod2<Unit>) -> Unit {
        override fun invoke(helper: LegacyAccountHelper, it: ApiMethod2<Unit>) {
            it as OnPushMessageReceivedMethod
            helper.onPushMessageReceived(it.fromValue, it.pushData)
        }
    }

    // Forwards only the isDisabled flag. This setting is not keyed by any uid, unlike
    // SetAutoLoginDisabledMethod.
    private object LegacyValuePerformer : (LegacyAccountHelper, ApiMethod2<Unit>) -> Unit {
        override fun invoke(helper: LegacyAccountHelper, it: ApiMethod2<Unit>) {
            helper.setAutoLoginFromSmartlockDisabled((it as SetAutoLoginFromSmartlockDisabledMethod).isDisabled)
        }
    }

    // Passes the uid together with the new personProfile to the helper's update call. The method's
    // result is Unit.
    private object LegacyDualValuePerformer : (LegacyAccountHelper, ApiMethod2<Unit>) -> Unit {
        override fun invoke(helper: LegacyAccountHelper, it: ApiMethod2<Unit>) {
            it as UpdatePersonProfileMethod
            helper.updatePersonProfile(it.uid, it.personProfile)
        }
    }

    // The helper's nullable String is returned as is, so a null linkage state reaches the caller
    // as a successful null result rather than a failure.
    private object GetStringResultPerformer : (LegacyAccountHelper, ApiMethod2<String?>) -> String? {
        override fun invoke(helper: LegacyAccountHelper, it: ApiMethod2<String?>): String? {
            it as GetLinkageStateMethod
            return helper.getLinkageState(it.parentUid, it.childUid)
        }
    }

    // Returns the helper's Boolean for accepting auth in a track, computed from the method's uid
    // and uri.
    private object LegacyBooleanPerformer : (LegacyAccountHelper, ApiMethod2<Boolean>) -> Boolean {
        override fun invoke(helper: LegacyAccountHelper, it: ApiMethod2<Boolean>): Boolean {
            it as AcceptAuthInTrackMethod
            return helper.acceptAuthInTrack(it.uid, it.uri)
        }
    }

    // Looks up the account management Uri for the uid carried by GetAccountManagementUrlMethod.
    private object GetAccountManagementUrlPerformer : (LegacyAccountHelper, ApiMethod2<Uri>) -> Uri {
        override fun invoke(helper: LegacyAccountHelper, it: ApiMethod2<Uri>): Uri {
            return helper.getAccountManagementUrl((it as GetAccountManagementUrlMethod).uid)
        }
    }

    // Only turboAppAuthProperties is passed on, and the helper's JwtToken is returned unchanged.
    private object GetAnonymizedUserInfoPerformer : (LegacyAccountHelper, ApiMethod2<JwtToken>) -> JwtToken {
        override fun invoke(helper: LegacyAccountHelper, it: ApiMethod2<JwtToken>): JwtToken {
            return helper.getAnonymizedUserInfo((it as GetAnonymizedUserInfoMethod).turboAppAuthProperties)
        }
    }

    // Passes the method's environment and oauthToken to the helper in that order and returns the
    // JwtToken it produces.
    private object GetTurboAppUserInfoPerformer : (LegacyAccountHelper, ApiMethod2<JwtToken>) -> JwtToken {
        override fun invoke(helper: LegacyAccountHelper, it: ApiMethod2<JwtToken>): JwtToken {
            it as GetTurboAppUserInfoMethod
            return helper.getTurboAppUserInfo(it.environment, it.oauthToken)
        }
    }

    // Hands the method's experiments value straight to the helper's overrideExperiments. The
    // method's result is Unit.
    private object LegacyOnePerformer : (LegacyAccountHelper, ApiMethod2<Unit>) -> Unit {
        override fun invoke(helper: LegacyAccountHelper, it: ApiMethod2<Unit>) {
            helper.overrideExperiments((it as OverrideExperimentsMethod).experiments)
        }
    }

    // Serves DropAllTokensByUidMethod and passes only its uid to the helper.
    private object LegacyMarkPerformer : (LegacyAccountHelper, ApiMethod2<Unit>) -> Unit {
        override fun invoke(helper: LegacyAccountHelper, it: ApiMethod2<Unit>) {
            helper.dropAllTokensByUid((it as DropAllTokensByUidMethod).uid)
        }
    }

    // Builds the authorization URL from the method's properties and returns it as a String.
    private object GetAuthorizationUrlPerformer : (LegacyAccountHelper, ApiMethod2<String>) -> String {
        override fun invoke(helper: LegacyAccountHelper, it: ApiMethod2<String>): String {
            return helper.getAuthorizationUrl((it as GetAuthorizationUrlMethod).properties)
        }
    }

    // Stores one value in one stash cell for a single uid. The arguments are passed in the order
    // uid, cell, value.
    private object LegacyTriplePerformer : (LegacyAccountHelper, ApiMethod2<Unit>) -> Unit {
        override fun invoke(helper: LegacyAccountHelper, it: ApiMethod2<Unit>) {
            it as StashValueMethod
            helper.stashValue(it.uid, it.stashCell, it.value)
        }
    }

    private object LegacyTripleRawPerformer : (LegacyAccountHelper, ApiMethod2<Unit>) -> Unit {
        override fun invoke(helper: LegacyAccountHelper, it: ApiMethod2<Unit>) {
            it as StashValueBatchMethod
            // This is the batch form of StashValueMethod. It passes the whole uids collection in one
            // helper call, with one cell and one value for all of them.
            helper.stashValueBatch(it.uids, it.stashCell, it.value)
        }
    }

    // Reads the per-uid auto-login flag and returns it as the method's Boolean result.
    private object LegacyBooleanRawPerformer : (LegacyAccountHelper, ApiMethod2<Boolean>) -> Boolean {
        override fun invoke(helper: LegacyAccountHelper, it: ApiMethod2<Boolean>): Boolean {
            it as IsAutoLoginDisabledMethod
            return helper.isAutoLoginDisabled(it.uid)
        }
    }

    // Writes the per-uid auto-login flag. This is the setter paired with
    // LegacyBooleanRawPerformer.
    private object LegacyPairRawPerformer : (LegacyAccountHelper, ApiMethod2<Unit>) -> Unit {
        override fun invoke(helper: LegacyAccountHelper, it: ApiMethod2<Unit>) {
            it as SetAutoLoginDisabledMethod
            helper.setAutoLoginDisabled(it.uid, it.isDisabled)
        }
    }

    // Passes the uid from DowngradeAccountMethod to the helper's downgradeAccount. The method's
    // result is Unit.
    private object LegacySingleRawPerformer : (LegacyAccountHelper, ApiMethod2<Unit>) -> Unit {
        override fun invoke(helper: LegacyAccountHelper, it: ApiMethod2<Unit>) {
            helper.downgradeAccount((it as DowngradeAccountMethod).uid)
        }
    }

    // The helper's nullable AccountInfo passes through unchanged, so a uid with no linkage
    // candidate yields a successful null result.
    private object GetRawInfoPerformer : (LegacyAccountHelper, ApiMethod2<AccountInfo?>) -> AccountInfo? {
        override fun invoke(helper: LegacyAccountHelper, it: ApiMethod2<AccountInfo?>): AccountInfo? {
            return helper.getLinkageCandidate((it as GetLinkageCandidateMethod).uid)
        }
    }
}
