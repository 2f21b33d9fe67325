/*
 * Names the phone-auth flow steps, each usable as an event type.
 */
package unnamed

enum class AuthFlowStep : PhoneAuthEventType {
    password,
    accountNotFound,
    liteRegistration,
    error,
    magicLinkSent,
    smsSendingSuccess
}
