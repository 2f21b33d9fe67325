/*
 * Gives each account uid its default configuration, built anew per access without a login hint.
 */
package com.yandex.passport.internal

import com.yandex.passport.api.PassportAccountUid

internal val PassportAccountUid.configuration: SocialConfiguration
    get() = SocialConfiguration.forId(this)
