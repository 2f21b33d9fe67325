/*
 * Converts login, account, environment, theme and result types between two parallel type families.
 * toAuthProperties builds an AuthProperties from the program-wide and per-login properties. The
 * other functions each translate one value, mostly through exhaustive enum mappings, and some call
 * each other. toLoginResult, for example, uses toStringPair and toUserInfo, and those use
 * toLocaleCode and a MasterAccount cast.
 */
package unnamed

import java.util.EnumSet

/**
 * A missing source becomes the four-letter string "null", not a Kotlin null. has2fa is true
 * exactly when properties.authAction is non-null.
 */
fun toAuthProperties(properties: PassportProperties, loginProperties: LoginProperties): AuthProperties {
    return AuthProperties(
        source = loginProperties.source ?: "null",
        expAuthorizeWithoutPassword = loginProperties.flags.socialAuthorizationEnabled,
        finishWithSocial = loginProperties.flags.noReturnToHost,
        has2fa = properties.authAction != null,
        additionalActionRequest = loginProperties.additionalActionRequest,
        themeMode = loginProperties.theme.toThemeMode(),
        supportedAccountTypes = EnumSet.noneOf(AccountType::class.java).apply {
            // The types are collected into an EnumSet, so duplicates collapse, iteration follows
            // enum declaration order, and an empty filter gives an empty set.
            addAll(
                loginProperties.filter.accountTypes.map { it.toAuthFlavor() }
            )
        }
    )
}

fun HasUid.asMasterAccount(): MasterAccount {
    // Throws ClassCastException for any HasUid that is not a MasterAccount.
    return this as MasterAccount
}

/**
 * Always yields a failure result, built from the raw response value.
 */
fun ExternalAuthResponse.toExternalAuthResult(): LoginResult3 {
    return LoginResult3.FailedWithException(
        ExternalAuthError.fromValue(this.raw())
    )
}

/**
 * The additional action response is parsed only when one is present; otherwise the result carries
 * null.
 */
fun LoginResultSource.toLoginResult(): LoginResult3 {
    return LoginResult3.LoggedIn(
        this.uidValue.toStringPair(),
        this.hasUid.toUserInfo(),
        this.loginMode.toLoginMode(),
        this.additionalActionResponse?.let { AdditionalActionResponse.fromRawValue(it) }
    )
}

/**
 * A null receiver is accepted and passes null for all three options.
 */
fun WebAmState?.toAccountStatus(): AuthTestOptions {
    return AuthTestOptions.COMPANION.create(
        this?.ignoreBackToNativeFallback,
        this?.testId,
        this?.clearCookies
    )
}

fun RegistrationInfo.toRegistrationDetails(): Cookie {
    return Cookie(
        this.environment.toLocaleCode(),
        cookieValue = this.cookieValue,
        cookieName = this.cookieName
    )
}

fun Environment3.toLocaleCode(): Environment {
    return Environment.from(this.value)
}

fun HasUid.toUserInfo(): AuthorizationResult {
    // Uses the same cast as asMasterAccount, so a non-MasterAccount throws here as well.
    return (this as MasterAccount).session
}

fun LoginMode.toLoginMode(): AuthMethod {
    // The when is used as an expression, so adding a LoginMode constant stops compilation until it
    // is mapped here. The other enum mappings below work the same way.
    return when (this) {
        LoginMode.EMPTY -> AuthMethod.EMPTY
        LoginMode.PASSWORD -> AuthMethod.PASSWORD
        LoginMode.REGISTRATION -> AuthMethod.REGISTRATION
        LoginMode.MAGIC_LINK -> AuthMethod.MAGIC_LINK
        LoginMode.SMS -> AuthMethod.SMS
        LoginMode.LOGIN_RESTORE -> AuthMethod.LOGIN_RESTORE
        LoginMode.REG_NEO_PHONISH -> AuthMethod.REG_NEO_PHONISH
    }
}

fun AccountType2.toAuthFlavor(): AccountType {
    return when (this) {
        AccountType2.PORTAL -> AccountType.PORTAL
        AccountType2.LITE -> AccountType.LITE
        AccountType2.SOCIAL -> AccountType.SOCIAL
        AccountType2.PDD -> AccountType.PDD
        AccountType2.PHONISH -> AccountType.PHONISH
        AccountType2.MAILISH -> AccountType.MAILISH
        AccountType2.MUSIC_PHONISH -> AccountType.MUSIC_PHONISH
        AccountType2.CHILDISH -> AccountType.CHILDISH
    }
}

fun Environment.toIntegerCode(): Environment3 {
    return Environment3.fromValue(this.value)
}

fun Theme.toThemeMode(): Theme2 {
    return when (this) {
        Theme.LIGHT -> Theme2.LIGHT
        // The target has no custom light variant, so LIGHT_CUSTOM maps to plain LIGHT.
        Theme.LIGHT_CUSTOM -> Theme2.LIGHT
        Theme.DARK -> Theme2.DARK
        Theme.FOLLOW_SYSTEM -> Theme2.FOLLOW_SYSTEM
    }
}

fun PartnerSourceType.toPartnerSource(): PartnerSource {
    return when (this) {
        PartnerSourceType.Portal -> PartnerSource.Portal
        PartnerSourceType.Neophonish -> PartnerSource.Neophonish
        PartnerSourceType.Doregish -> PartnerSource.Doregish
        PartnerSourceType.Nothing -> PartnerSource.Nothing
    }
}

fun Uid2.toStringPair(): Uid {
    // The unit goes through toLocaleCode, and the numeric value becomes accountId.
    return Uid(unit.toLocaleCode(), accountId = this.value)
}
