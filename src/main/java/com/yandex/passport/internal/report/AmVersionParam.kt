/*
 * Constant param reporting am_version with a fixed compile-time value.
 */
package com.yandex.passport.internal.report

internal object AmVersionParam : ReportParam {
    private const val NAME = "am_version"
    private const val VALUE = "7.31.0"

    override val name = NAME
    override val value = VALUE
}
