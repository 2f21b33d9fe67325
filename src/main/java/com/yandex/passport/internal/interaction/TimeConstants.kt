/*
 * Holds one second in milliseconds, used as the retry pause for URL restoration.
 */
package com.yandex.passport.internal.interaction

import java.util.concurrent.TimeUnit

internal object TimeConstants {
    val oneSecondMillis: Long = TimeUnit.SECONDS.toMillis(1L)
}
