/*
 * Adds two QR-specific message resources to the inherited error-to-message map, registered in init
 * so each instance has them.
 */
package com.yandex.passport.internal.ui.authwithtrack

import com.yandex.passport.R
import com.yandex.passport.internal.ui.AuthErrorMapper

internal class TrackErrorMessages : AuthErrorMapper() {

    init {
        errorToMessage.put(
            "unknown error",
            R.string.passport_error_qr_unknown_error
        )
        errorToMessage.put(
            "account.invalid_type",
            R.string.passport_error_qr_2fa_account
        )
    }
}
