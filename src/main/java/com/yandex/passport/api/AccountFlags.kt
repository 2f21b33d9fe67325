/*
 * Exposes four read-only boolean switches that implementations must supply.
 */
package com.yandex.passport.api

interface AccountFlags {
    val isLoginEnabled: Boolean

    val isPhoneEnabled: Boolean

    val isSocialEnabled: Boolean

    val isMailEnabled: Boolean
}
