package com.yandex.passport.common.analytics

import timing.Timestamp

// Pause between attempts to get the identifiers from Metrica.
internal val defaultRequestTimeout: Timestamp = Timestamp(seconds = 10)
