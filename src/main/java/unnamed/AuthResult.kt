/*
 * Models the states of an authentication flow: Idle and Pending, then the outcomes Success, Error,
 * Exception, Cancelled, or OpenUrl carrying a URL and its purpose.
 */
package unnamed

import java.util.EnumSet

sealed interface AuthResult {

    object Idle : AuthResult

    object Pending : AuthResult

    /**
     * Optional extras default to null, and the skipped registration activities default to an empty
     * set.
     */
    data class Success(
        val masterAccount: MasterAccount,
        val clientToken: ClientToken?,
        val loginAction: AuthMethod,
        val paymentAuthArguments: PaymentAuthArguments? = null,
        val additionalActionResponse: ActionResponse? = null,
        val phoneNumber: String? = null,
        val skipFinishRegistrationActivities: EnumSet<FinishRegistrationActivities> =
            EnumSet.noneOf(FinishRegistrationActivities::class.java),
    ) : AuthResult

    data class Error(val tag: String, val description: String) : AuthResult

    data class Exception(val throwable: Throwable) : AuthResult

    object Cancelled : AuthResult

    data class OpenUrl(val url: Url, val purpose: String) : AuthResult
}
