package com.yandex.passport.internal.sso

import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.properties.PassportProperties

internal class SsoDisabledPolicy(
    private val properties: PassportProperties,
    private val flagRepository: FlagResolverChain
) {

    /**
     * Check is some conditions of sso disabled.
     *
     * @return `true` if sso must be disabled.
     */
    fun isSsoDisabled(): Boolean {
        // A non-null property decides the result alone. SSO_TURN_OFF is resolved only when the
        // property is null.
        if (properties.turnSsoOff != null) {
            return !properties.turnSsoOff!!
        }
        return if (flagRepository.resolve(FeatureFlags.turnSsoOff)) {
            true
        } else false
    }
}
