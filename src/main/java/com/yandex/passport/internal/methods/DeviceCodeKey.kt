/*
 * Names the "device-code" bundle entry that holds a device code string.
 */
package com.yandex.passport.internal.methods

object DeviceCodeKey : StringBundleKey("device-code")
