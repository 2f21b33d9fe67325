/*
 * Two registration results, success or skip, typed as PhoneAuthEventType values.
 */
package unnamed

enum class RegistrationOutcome : PhoneAuthEventType {
    regSuccess,
    skip;
}
