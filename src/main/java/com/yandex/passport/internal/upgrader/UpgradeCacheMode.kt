/*
 * A public enum of three upgrade cache mode constants.
 */
package com.yandex.passport.internal.upgrader

enum class UpgradeCacheMode {
    CACHED,
    ACTUAL,
    RELEVANCE_CHECK
}
