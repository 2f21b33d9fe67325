/*
 * Adds QR-login message resources for two error codes to the inherited error map.
 */
package unnamed

import com.yandex.passport.R

internal class QrErrorMessages : TransientErrors() {
    init {
        errorToMessage["unknown error"] = R.string.passport_error_qr_unknown_error
        errorToMessage["account.invalid_type"] = R.string.passport_error_qr_2fa_account
    }
}
