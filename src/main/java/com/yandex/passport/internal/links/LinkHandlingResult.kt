/*
 * Bundles a card URI with the current account (null when there is none) and the list of relevant
 * accounts.
 */
package com.yandex.passport.internal.links

import android.net.Uri
import com.yandex.passport.internal.account.MasterAccount

data class LinkHandlingResult(
    val cardUri: Uri,
    val currentAccount: MasterAccount?,
    val relevantAccounts: List<MasterAccount>
)
