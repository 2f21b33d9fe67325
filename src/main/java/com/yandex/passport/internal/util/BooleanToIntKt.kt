package com.yandex.passport.internal.util

/**
 * true gives 1 and false gives 0; no other value is produced.
 */
internal val Boolean.intValue: Int
    get() = if (this) 1 else 0

/** The same as [intValue], under the name the url builders call. */
internal fun Boolean.toInt(): Int = intValue
