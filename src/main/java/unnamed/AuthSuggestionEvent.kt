/*
 * Enumerates suggestion-step events, each usable where a PhoneAuthEventType is expected.
 */
package unnamed

enum class AuthSuggestionEvent : PhoneAuthEventType {
    suggestionIsEmpty,
    notMyAccount,
    suggestionSelected,
    successNeoPhonishAuth,
    smsSent;
}
