package com.yandex.passport.internal.flags

import com.yandex.passport.api.SocialProvider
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
 * Only VK, Facebook and Google are gated by flags; any other provider is always allowed without
 * consulting the chain.
 */
fun FlagResolverChain.isSocialLoginEnabled(socialConfiguration: SocialConfiguration): Boolean =
    when (socialConfiguration.toProvider()) {
        SocialProvider.VKONTAKTE -> resolve(FeatureFlags.turnSocialNativeVkOn)
        SocialProvider.FACEBOOK -> resolve(FeatureFlags.turnSocialNativeFbOn)
        SocialProvider.GOOGLE -> resolve(FeatureFlags.turnSocialNativeGgOn)
        else -> true
    }
