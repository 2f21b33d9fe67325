package com.yandex.passport.internal.properties

import com.yandex.passport.api.LoginProperties2

/**
 * Extension shorthand that leaves the whole conversion to AuthProperties.from.
 */
internal fun LoginProperties2.toAuthProperties(): AuthProperties {
    return AuthProperties.from(this)
}
