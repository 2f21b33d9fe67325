/*
 * Registration progress steps, usable where a PhoneAuthEventType is expected.
 */
package unnamed

public enum class RegistrationStep2: PhoneAuthEventType {
    regSuccess,
    phoneConfirmed,
    smsSent,
    skip;
}
