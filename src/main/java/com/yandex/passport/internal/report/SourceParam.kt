/*
 * Turns an UpgradeSource into a report parameter named "source", with one fixed lowercase string
 * for each enum constant.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.internal.upgrader.UpgradeSource

internal class SourceParam(
    source: UpgradeSource
) : ReportParam {
    override val name: String
        get() = "source"

    override val value: String = when (source) {
        UpgradeSource.REGULAR -> "regular"
        UpgradeSource.RELEVANCE -> "relevance"
        UpgradeSource.REQUEST -> "request"
    }
}
