package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the sign-in screens leave out for a filter's accounts (AccountFilter.restrictions): the
 * password screen's "forgot password" and the identifier screen's "forgot login".
 */
@Parcelize
data class AccountRestrictions(
    val isPasswordRecoveryHidden: Boolean = false,
    val isForgotLoginHidden: Boolean = false,
) : Parcelable
