package com.yandex.passport.internal.properties

import com.yandex.passport.api.LoginProperties2

/**
 * Extension shorthand that leaves the whole conversion to LoginProperties.from.
 */
internal fun LoginProperties2.toLoginProperties(): LoginProperties {
    return LoginProperties.from(this)
}
