/*
 * Adds two entries to the inherited errorToMessage map, so these error codes resolve to this
 * screen's own string resources.
 */
package com.yandex.passport.internal.ui.authbytrack

import com.yandex.passport.R
import com.yandex.passport.internal.ui.AuthErrorMapper

internal class TrackErrorMessages : AuthErrorMapper() {
    init {
        errorToMessage["unknown error"] = R.string.passport_error_qr_unknown_error
        errorToMessage["account.invalid_type"] = R.string.passport_error_qr_2fa_account
    }
}
