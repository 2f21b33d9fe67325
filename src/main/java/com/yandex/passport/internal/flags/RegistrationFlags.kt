/*
 * Shortcuts that resolve registration and sign-in flags from FeatureFlags through the resolver
 * chain, each returning the first value found or the flag's default.
 */
package com.yandex.passport.internal.flags

import com.yandex.passport.api.PassportSocialProvider
import com.yandex.passport.internal.SocialConfiguration

val FlagResolverChain.isSuperLiteRegistrationEnabled: Boolean
    get() = resolve(FeatureFlags.turnSuperliteRegOn)

val FlagResolverChain.isSuperLiteRegistrationFromPhoneEnabled: Boolean
    get() = resolve(FeatureFlags.turnSuperliteRegFromPhoneOn)

val FlagResolverChain.isRegCallConfirmOn: Boolean
    get() = resolve(FeatureFlags.regCallConfirmOn)

val FlagResolverChain.isWebAmOn: Boolean
    get() = resolve(FeatureFlags.webAmOn)

/**
 * Only VK, Facebook and Google social logins are gated by a flag. Any other provider resolves to
 * true without consulting the chain.
 */
internal fun FlagResolverChain.isSocialLoginEnabled(socialConfiguration: SocialConfiguration): Boolean =
    when (socialConfiguration.toProvider()) {
        PassportSocialProvider.VKONTAKTE -> resolve(FeatureFlags.turnSocialNativeVkOn)
        PassportSocialProvider.FACEBOOK -> resolve(FeatureFlags.turnSocialNativeFbOn)
        PassportSocialProvider.GOOGLE -> resolve(FeatureFlags.turnSocialNativeGgOn)
        else -> true
    }
