/*
 * Holds a one-second interval in milliseconds, 1000, used between retries.
 */
package com.yandex.passport.internal.interaction

import java.util.concurrent.TimeUnit

val oneSecondMillis = TimeUnit.SECONDS.toMillis(1)
