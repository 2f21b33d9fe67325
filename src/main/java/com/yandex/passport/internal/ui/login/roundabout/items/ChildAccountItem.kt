/*
 * Holds what the roundabout list needs to show one child account: the account model, its login
 * properties, display strings, an optional avatar URL and a Plus flag, plus a custom string form.
 */
package com.yandex.passport.internal.ui.login.roundabout.items

import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.login.model.AccountItem

internal data class ChildAccountItem(
    val childAccount: AccountItem.ChildAccount,
    val loginProperties: LoginProperties,
    val primaryDisplayName: String,
    val displayLogin: String,
    val avatarUrl: CommonUrl?,
    val hasPlus: Boolean
) {
    override fun toString(): String {
        // The label reads ChildInfoAccount rather than the class name, and a missing avatarUrl
        // prints as null.
        return "ChildInfoAccount(" +
            "childAccount=$childAccount, " +
            "loginProperties=$loginProperties, " +
            "primaryDisplayName=$primaryDisplayName, " +
            "displayLogin=$displayLogin, " +
            "avatarUrl=$avatarUrl, " +
            "hasPlus=$hasPlus" +
            ")"
    }
}
