/*
 * Extension functions on ExperimentFlagResolver that decide, from feature flags, which social and
 * super-lite registration options are turned on.
 */
package unnamed

fun ExperimentFlagResolver.isSocialProviderEnabled(socialConfiguration: SocialConfiguration) =
        when (socialConfiguration.mailProvider) {
            MailProvider.VKONTAKTE -> resolve(FeatureFlags2.turnSocialNativeVkOn)
            MailProvider.FACEBOOK -> resolve(FeatureFlags2.turnSocialNativeFbOn)
            MailProvider.GOOGLE -> resolve(FeatureFlags2.turnSocialNativeGgOn)
            else -> true
        }

fun ExperimentFlagResolver.isSuperLiteRegistrationEnabled(): Boolean = resolve(FeatureFlags2.turnSuperliteRegOn)

fun ExperimentFlagResolver.isSuperLiteRegistrationFromPhoneEnabled(): Boolean = resolve(FeatureFlags2.turnSuperliteRegFromPhoneOn)
