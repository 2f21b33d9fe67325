/*
 * Models the entries a login account list can show: either a stored master account wrapped whole,
 * or a child entry whose uid, parent name, display strings, flags and optional avatar are held as
 * plain fields.
 */
package com.yandex.passport.internal.ui.login.model

import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.PassportUid

internal sealed class AccountItem {
    internal data class CommonAccount(
        val masterAccount: MasterAccount,
    ) : AccountItem()

    /**
     * Unlike CommonAccount, this entry carries no MasterAccount, only a uid and display data.
     */
    internal data class ChildAccount(
        val uid: PassportUid,
        val parentName: String,
        val isChild: Boolean,
        val hasPlus: Boolean,
        val displayLogin: String,
        val primaryDisplayName: String,
        val publicName: String,
        val avatarUrl: CommonUrl?,
    ) : AccountItem()
}
