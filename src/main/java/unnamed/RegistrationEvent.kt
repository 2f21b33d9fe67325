/*
 * Two registration event constants that serve as PhoneAuthEventType values.
 */
package unnamed

enum class RegistrationEvent : PhoneAuthEventType {
    phoneConfirmed, regSuccess;
}
