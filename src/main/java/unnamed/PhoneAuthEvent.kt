/*
 * Lists the three phone-auth event kinds: phone confirmed, relogin and SMS sent.
 */
package unnamed

enum class PhoneAuthEvent : PhoneAuthEventType {
    phoneConfirmed,
    relogin,
    smsSent,
}
