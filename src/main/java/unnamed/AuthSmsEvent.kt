/*
 * Three SMS authentication event kinds, usable wherever a PhoneAuthEventType is expected.
 */
package unnamed

public enum class AuthSmsEvent: PhoneAuthEventType {
    smsSendingSuccess,
    phoneIsConfirmed,
    authSuccessBySms;
}
