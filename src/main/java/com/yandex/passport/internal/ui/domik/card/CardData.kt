/*
 * Parcelable payloads for opening a card screen: either a QR-auth address alone, or a pushed web
 * address with its uid and a flag for whether web authorization is required.
 */
package com.yandex.passport.internal.ui.domik.card

import android.net.Uri
import android.os.Parcelable
import com.yandex.passport.internal.entities.PassportUid
import kotlinx.parcelize.Parcelize

sealed class CardData : Parcelable {

    @Parcelize
    internal data class AuthQrCardData(
        val uri: Uri
    ) : CardData()

    @Parcelize
    internal data class WebUrlPushData(
        val uri: Uri,
        val uid: PassportUid,
        val requireWebAuth: Boolean
    ) : CardData()
}
