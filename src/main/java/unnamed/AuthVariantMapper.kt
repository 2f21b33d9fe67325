/*
 * Chooses the registration auth type for a request. Requests that carry login properties get the
 * type set in the flags, and every other request kind gets Nothing.
 */
package unnamed

class AuthVariantMapper(
    private val flags: RegistrationFlags
) {
    fun resolveType(properties: LoginProperties): AuthType {
        val registrationType = flags.registrationType
        // Portal is swapped for Neophonish only when both the properties and the flags allow it.
        // Otherwise the configured type is returned unchanged.
        return if (registrationType == AuthType.Portal
            && properties.isLiteRegistrationAllowed
            && flags.registrationAllowed
        ) {
            AuthType.Neophonish
        } else {
            registrationType
        }
    }

    fun resolveVariantType(variant: AuthRequest): AuthType = when (variant) {
        is AuthRequest.PropertiesAuthRequest -> resolveType(variant.properties)
        is AuthRequest.AuthSdk,
        is AuthRequest.AuthQr,
        is AuthRequest.AuthQrWithoutQr,
        is AuthRequest.WebUrlPush,
        is AuthRequest.AccountUpgrade,
        is AuthRequest.UserMenu,
        is AuthRequest.NoRegistration -> AuthType.Nothing
    }
}
