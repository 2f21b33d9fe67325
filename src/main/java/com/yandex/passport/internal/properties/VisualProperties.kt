package com.yandex.passport.internal.properties

import android.os.Parcelable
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
) : Parcelable
