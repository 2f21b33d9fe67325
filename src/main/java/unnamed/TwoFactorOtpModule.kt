package unnamed

import com.yandex.passport.api.limited.LimitedTokenResolver
import com.yandex.passport.internal.properties.PassportProperties

/**
 * Gives the web pages' getOtp command the host application's one-time password maker.
 */
class TwoFactorOtpModule {

    /**
     * The resolver of the properties; where the host application set none, a resolver that fails,
     * which the performer reports as the otp obtaining error.
     */
    fun provideTwoFactorOtpProvider(properties: PassportProperties): LimitedTokenResolver =
        properties.limitedTokenResolver
            ?: LimitedTokenResolver { throw IllegalStateException("no two-factor otp provider in the properties") }
}
