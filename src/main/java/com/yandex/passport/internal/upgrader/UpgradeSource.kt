/*
 * Tags where a status request came from; GetUpgradeStatusUseCase reports it with the result.
 */
package com.yandex.passport.internal.upgrader

internal enum class UpgradeSource {
    REGULAR,
    RELEVANCE,
    REQUEST
}
