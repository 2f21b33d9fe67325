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

    companion object {
        @JvmStatic
        fun fromCheckBox(checkBox: CheckBox): UnsubscribeMailing = when {
            !checkBox.isShown -> NOT_SHOWED
            checkBox.isChecked -> SHOWED_CHECKED
            else -> SHOWED_UNCHECKED
        }
    }
}
