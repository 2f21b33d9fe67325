/*
 * Turns an UpgradeCacheMode into a "type" report parameter, mapping each constant to a fixed
 * lowercase string such as "relevance_check".
 */
package com.yandex.passport.internal.report

import com.yandex.passport.internal.upgrader.UpgradeCacheMode

internal class TypeParam(
    type: UpgradeCacheMode
) : ReportParam {
    override val name: String
        get() = "type"

    override val value: String = when (type) {
        UpgradeCacheMode.CACHED -> "cached"
        UpgradeCacheMode.ACTUAL -> "actual"
        UpgradeCacheMode.RELEVANCE_CHECK -> "relevance_check"
    }
}
