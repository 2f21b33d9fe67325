/*
 * Defines the closed set of events a flow can receive, each subtype carrying only the data its
 * step needs. Events without data are singleton objects and the rest are data classes, so events
 * with equal fields compare equal, and a `when` over FlowEvent is exhaustive only if it names
 * every subtype or adds an else branch.
 */
package unnamed

import android.content.Intent

sealed interface FlowEvent {

    /**
     * A singleton, so every Init reference is the same instance and matches by identity.
     */
    object Init : FlowEvent

    data class LoadAccounts(
        val loginProperties: LoginProperties,
    ) : FlowEvent

    data class SortAccounts(
        val bouncerParameters: BouncerParameters
    ) : FlowEvent

    data class Route(
        val bouncerParameters: BouncerParameters
    ) : FlowEvent

    data class AccountSelected(
        val masterAccount: MasterAccount,
        val badges: List<AppInfo>
    ) : FlowEvent

    data class ChildSelected(
        val childAccount: Account3.ChildAccount,
        val loginProperties: LoginProperties
    ) : FlowEvent

    data class ClientTokenRequired(
        val bouncerResult: AuthResult.Success
    ) : FlowEvent

    data class VerifyResult(
        val bouncerResult: AuthResult.Success
    ) : FlowEvent

    data class OnResult(
        val bouncerResult: AuthResult
    ) : FlowEvent

    data class FinishRegistration(
        val bouncerResult: AuthResult.Success,
        val isRelogin: Boolean
    ) : FlowEvent

    data class ShowRoundabout(
        val roundabout: Middleware2.Roundabout
    ) : FlowEvent

    data class StartSloth(
        val slothParams: CommandParams
    ) : FlowEvent

    data class ShowSloth(
        val sloth: Middleware2.Sloth
    ) : FlowEvent

    data class CheckConnection(
        val hideCLoseButton: Boolean
    ) : FlowEvent

    data class WaitConnection(
        val waitConnection: Middleware2.TimeoutMiddleware
    ) : FlowEvent

    data class Fallback(
        val fallback: Middleware2.Fallback
    ) : FlowEvent

    /**
     * The data is nullable, so any handler must cope with a result that carries no Intent.
     */
    data class ProcessFallbackResult(
        val code: Int,
        val data: Intent?
    ) : FlowEvent

    data class ShowChallenge(
        val challenge: Middleware2.Challenge
    ) : FlowEvent

    data class DeletedAccountAuth(
        val uid: Uid
    ) : FlowEvent

    /**
     * Only properties is required. For example, ShowMansion(p) equals ShowMansion(p, emptyList(),
     * null, true, true, true): no accounts and no selection, with account change, relogin and
     * going back all allowed.
     */
    data class ShowMansion(
        val properties: LoginProperties,
        val masterAccounts: List<MasterAccount> = emptyList(),
        val selectedAccount: MasterAccount? = null,
        val isAccountChangeAllowed: Boolean = true,
        val isRelogin: Boolean = true,
        val canGoBack: Boolean = true
    ) : FlowEvent

    data class DeleteAccount(
        val accountToDelete: MasterAccount
    ) : FlowEvent

    /**
     * isCheckAgain defaults to false, so callers pass true only for a repeated check.
     */
    data class ChallengeRequired(
        val bouncerParameters: BouncerParameters,
        val uid: Uid,
        val isCheckAgain: Boolean = false
    ) : FlowEvent

    data class ChallengeFinished(
        val bouncerParameters: BouncerParameters,
        val result: Boolean
    ) : FlowEvent

    data class SetCurrentAccount(
        val successResult: AuthResult.Success
    ) : FlowEvent

    data class ProcessEvent(val event: UiEvent) : FlowEvent

    object Dismiss : FlowEvent

    /**
     * th defaults to null and takes part in equality, and Throwable compares by identity, so two
     * Errors holding different exception instances are never equal.
     */
    data class Error(
        val tag: String,
        val description: String,
        val th: Throwable? = null
    ) : FlowEvent

    object Reset : FlowEvent

    data class StorePhoneNumber(
        val number: String
    ) : FlowEvent

    /**
     * canGoBack defaults to true, the same default ShowMansion uses.
     */
    data class Relogin(
        val uid: Uid,
        val canGoBack: Boolean = true
    ) : FlowEvent
}
