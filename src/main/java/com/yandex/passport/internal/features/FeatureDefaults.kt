/*
 * A 24-hour duration, which PushResubscribeFeature uses as its interval when its flag is off.
 */
package com.yandex.passport.internal.features

import time.Clock

val DEFAULT_INTERVAL: Long = Clock.duration(hours = 24)
