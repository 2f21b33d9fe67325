/*
 * Reports a uid under the name uid, using the uid's serialized string form.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.internal.entities.PassportUid

internal class UidParam(uid: PassportUid): ReportParam {
    override val name: String = "uid"
    override val value: String = uid.toSerializedString()
}
