/*
 * Types a UUID string, usually stored unboxed as the bare string.
 */
package com.yandex.passport.common.value

@JvmInline
value class Uuid(val value: String)
