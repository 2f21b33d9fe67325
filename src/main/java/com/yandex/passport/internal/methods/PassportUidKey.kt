/*
 * Required PassportUid under "passport-uid", used by UidParameter; reading throws when it is
 * missing.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.PassportUid

object PassportUidKey : ParcelableValueKey<PassportUid>("passport-uid")
