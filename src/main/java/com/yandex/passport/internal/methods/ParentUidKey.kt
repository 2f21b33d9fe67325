/*
 * Required PassportUid parcelable under "parent-uid"; reading throws when it is missing.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.PassportUid

object ParentUidKey : ParcelableValueKey<PassportUid>("parent-uid")
