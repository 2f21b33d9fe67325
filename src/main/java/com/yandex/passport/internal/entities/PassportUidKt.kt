/*
 * Converts any Uid into a PassportUid through fromPassportUid, with its validation.
 */
package com.yandex.passport.internal.entities

import com.yandex.passport.api.Uid

fun Uid.toUid(): PassportUid {
    return PassportUid.fromPassportUid(this)
}
