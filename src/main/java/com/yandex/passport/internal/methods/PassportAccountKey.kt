/*
 * Optional AccountInfo under the same "passport-account" name as PassportAccountAltKey; an absent
 * entry reads as null.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.account.AccountInfo

object PassportAccountKey : ParcelableKey<AccountInfo>("passport-account", true)
