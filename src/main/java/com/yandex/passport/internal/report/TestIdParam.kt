/*
 * Names the param "test_id_" plus testId; a null value becomes the text "null".
 */
package com.yandex.passport.internal.report

internal class TestIdParam(testId: String, value: Any?): ReportParam {
    override val name: String = "test_id_$testId"
    override val value: String = value.toString()
}
