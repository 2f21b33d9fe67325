package com.yandex.passport.internal.upgrader

internal enum class UpgradeCacheMode {
    CACHED,
    ACTUAL,
    RELEVANCE_CHECK
}
