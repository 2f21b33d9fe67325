package com.yandex.passport.internal.ui.domik

import android.widget.CheckBox

/**
 * The user's choice about the mailing lists at registration: the check box was not shown, or it
 * was shown and left checked or unchecked. Sent to the backend as its text.
 */
enum class UnsubscribeMailing {
    NOT_SHOWED,
    SHOWED_CHECKED,
    SHOWED_UNCHECKED;

    /**
     * What the sign-in reports carry: the text sent to the backend, in lower case.
     */
    val analyticsValue: String get() = name.lowercase()

    /**
     * A later screen's choice replaces this one, unless that screen did not show the box.
     */
    fun merge(other: UnsubscribeMailing): UnsubscribeMailing = if (other == NOT_SHOWED) this else other

    companion object {
        @JvmStatic
        fun fromCheckBox(checkBox: CheckBox): UnsubscribeMailing = when {
            !checkBox.isShown -> NOT_SHOWED
            checkBox.isChecked -> SHOWED_CHECKED
            else -> SHOWED_UNCHECKED
        }
    }
}
