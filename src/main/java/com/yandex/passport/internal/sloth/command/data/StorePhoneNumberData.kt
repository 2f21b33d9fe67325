/*
 * Serializable holder for a single non-null phone number string.
 */
package com.yandex.passport.internal.sloth.command.data

import kotlinx.serialization.Serializable

@Serializable
internal data class StorePhoneNumberData(
    val phoneNumber: String
) {
    companion object
}
