package com.yandex.passport.internal.ui.login.roundabout.items

/**
 * A closed set of account kinds; only Social carries its provider network.
 */
internal sealed interface AccountVariant {
    object Regular: AccountVariant
    data class Social(val provider: SocialNetwork): AccountVariant
    object Child: AccountVariant
}
