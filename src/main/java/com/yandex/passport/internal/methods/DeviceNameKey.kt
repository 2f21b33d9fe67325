/*
 * Nullable string key "device-name"; reading returns null when the entry is absent.
 */
package com.yandex.passport.internal.methods

object DeviceNameKey : StringKey("device-name")
