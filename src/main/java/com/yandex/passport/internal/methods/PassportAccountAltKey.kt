/*
 * Required AccountInfo under "passport-account", read with ClassLoaderProvider's loader; reading
 * throws when it is missing.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.account.AccountInfo

object PassportAccountAltKey : ParcelableValueKey<AccountInfo>("passport-account", true)
