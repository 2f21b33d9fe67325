package com.yandex.passport.internal.properties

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
) : Parcelable
