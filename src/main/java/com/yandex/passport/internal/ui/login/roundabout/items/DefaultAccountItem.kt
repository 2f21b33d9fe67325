/*
 * Carries the display data for one regular account row in the roundabout list: the master account,
 * names, login, avatar, Plus flag, an AccountVariant and an optional override for the delete
 * message.
 */
package com.yandex.passport.internal.ui.login.roundabout.items

import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.account.MasterAccount

internal data class DefaultAccountItem(
    val masterAccount: MasterAccount,
    val primaryDisplayName: String,
    val secondaryDisplayName: String?,
    val displayLogin: String?,
    val avatarUrl: CommonUrl?,
    val hasPlus: Boolean,
    val variant: AccountVariant,
    val deleteMessageOverride: String?
) {
    override fun toString(): String {
        // Lists all eight fields under the label DefaultAccount, and each nullable field prints as
        // null when absent.
        return "DefaultAccount(" +
            "masterAccount=$masterAccount, " +
            "primaryDisplayName=$primaryDisplayName, " +
            "secondaryDisplayName=$secondaryDisplayName, " +
            "displayLogin=$displayLogin, " +
            "avatarUrl=$avatarUrl, " +
            "hasPlus=$hasPlus, " +
            "variant=$variant, " +
            "deleteMessageOverride=$deleteMessageOverride" +
            ")"
    }
}
