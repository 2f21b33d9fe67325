/*
 * Types a device id string, usually stored unboxed as the bare string.
 */
package com.yandex.passport.common.value

@JvmInline
value class DeviceId(val value: String)
