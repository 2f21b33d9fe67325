/*
 * Three constants usable wherever a PhoneAuthEventType is expected.
 */
package unnamed

internal enum class AuthFlowStep2 : PhoneAuthEventType {
    regRequired,
    authSuccess,
    regSuccess,
}
