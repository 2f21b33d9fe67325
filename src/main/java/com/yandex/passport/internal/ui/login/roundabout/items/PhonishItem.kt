/*
 * Pairs a master account with a phone string and an optional delete-message override, and gives
 * them a one-line string form.
 */
package com.yandex.passport.internal.ui.login.roundabout.items

import com.yandex.passport.internal.account.MasterAccount

internal data class PhonishItem(
    val masterAccount: MasterAccount,
    val phone: String,
    val deleteMessageOverride: String?
) {
    override fun toString(): String {
        return "Phonish(masterAccount=$masterAccount, phone=$phone, deleteMessageOverride=$deleteMessageOverride)"
    }
}
