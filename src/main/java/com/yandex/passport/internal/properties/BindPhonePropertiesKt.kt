/*
 * Extension that turns any AccountInfo2 into BindPhoneProperties through the companion's from.
 */
package com.yandex.passport.internal.properties

import com.yandex.passport.api.AccountInfo2

internal fun AccountInfo2.toBindPhoneProperties(): BindPhoneProperties {
    return BindPhoneProperties.from(this)
}
