package com.yandex.passport.internal.properties

import com.yandex.passport.api.Badge

import android.os.Parcelable
import com.yandex.passport.api.DisplayMode
import kotlinx.parcelize.Parcelize

/**
 * How the sign-in screens look for one run (written from its callers): whether the account list hides
 * the change of account, and the message that asks to confirm deleting an account from the list (a
 * format taking the account's display name; none gives the screens' own).
 */
@Parcelize
data class VisualProperties(
    val isAccountChangingHidden: Boolean = false,
    val deleteAccountMessage: String? = null,
    /** Whether the account list opens as a bottom sheet or full screen (read by the login screen). */
    val displayMode: DisplayMode = DisplayMode.BOTTOM_SHEET,
    /** What the account list shows of each account (read by the account carousel). */
    val accountListProperties: AccountListProperties = AccountListProperties(),
    /** The top of the account carousel: its logo (none: the default one) and whether it has a close button. */
    val roundaboutProperties: RoundaboutProperties = RoundaboutProperties(),
    /** The password screen offers a social network's sign-in as the alternative to the password (read by PasswordFragment). */
    val isAlternativeAuthPreferred: Boolean = true,
    /** The caller's text on the registration screens (phone, names); none gives the screens' own. */
    val registrationMessage: String? = null,
) : Parcelable

/** The top of the account carousel: the logo [badge] and whether a close button shows. */
@Parcelize
data class RoundaboutProperties(
    val badge: Badge = Badge.EmptyBadge,
    val showCloseButton: Boolean = true,
) : Parcelable

/** What the account list shows of each account: whether a Plus account gets its badge and ring. */
@Parcelize
data class AccountListProperties(
    val showPlus: Boolean = true,
) : Parcelable
