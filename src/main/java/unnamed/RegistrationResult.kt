/*
 * Registration outcomes, typed as phone auth event types.
 */
package unnamed

enum class RegistrationResult : PhoneAuthEventType {
    regSuccess,
    password
}
