/*
 * Required AccountFilter under "passport-filter", read with ClassLoaderProvider's loader; reading
 * throws when it is missing.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.AccountFilter

object PassportFilterKey : ParcelableValueKey<AccountFilter>("passport-filter", true)
