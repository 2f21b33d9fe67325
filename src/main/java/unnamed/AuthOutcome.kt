/*
 * Single-value enum that adds the authSuccess outcome to PhoneAuthEventType.
 */
package unnamed

enum class AuthOutcome : PhoneAuthEventType {
    authSuccess
}
