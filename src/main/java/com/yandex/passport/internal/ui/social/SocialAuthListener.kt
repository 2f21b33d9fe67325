/*
 * Callbacks that the activity holding SocialAuthFragment must implement to receive accounts and to
 * restart sign-in.
 */
package com.yandex.passport.internal.ui.social

import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.account.MasterAccount

internal interface SocialAuthListener {
    fun onAccountSelected(account: MasterAccount)
    fun startAuth(isRelogin: Boolean, configuration: SocialConfiguration, useNative: Boolean, suggestedAccount: MasterAccount?)
}
