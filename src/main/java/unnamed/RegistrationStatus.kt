/*
 * A single-constant enum usable wherever a PhoneAuthEventType is expected.
 */
package unnamed

enum class RegistrationStatus : PhoneAuthEventType {
    regSuccess
}
