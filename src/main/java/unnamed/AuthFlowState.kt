/*
 * Lists the states a phone authentication flow can report. Each constant also serves as a
 * PhoneAuthEventType, and getAllStates returns them as an array.
 */
package unnamed

internal enum class AuthFlowState: PhoneAuthEventType {
    authSuccess,
    captchaRequired,
    totpRequired,
    passwordWithError,
    registrationPhoneConfirmed,
    registrationSmsSent,
    registrationCallRequested,
    password,
    liteRegistration,
    magicLinkSent,
    social,
    phone,
    registration,
    restoreLogin;

    companion object {
        /**
         * Builds a new array on each call, holding all fourteen constants in declaration order, so
         * callers may modify it freely.
         */
        fun getAllStates(): Array<AuthFlowState> {
            return arrayOf(
                authSuccess,
                captchaRequired,
                totpRequired,
                passwordWithError,
                registrationPhoneConfirmed,
                registrationSmsSent,
                registrationCallRequested,
                password,
                liteRegistration,
                magicLinkSent,
                social,
                phone,
                registration,
                restoreLogin
            )
        }
    }
}
