/*
 * Bundle key "device-code" for a DeviceCode parcelable, with needApi24Workaround enabled.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.DeviceCode

object DeviceCodeKey2 : ParcelableValueKey<DeviceCode>("device-code", needApi24Workaround = true)
