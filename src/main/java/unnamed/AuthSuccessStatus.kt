/*
 * Enum with a single constant, successNeoPhonishAuth, usable wherever a PhoneAuthEventType is
 * expected.
 */
package unnamed

enum class AuthSuccessStatus : PhoneAuthEventType {
    successNeoPhonishAuth,
}
