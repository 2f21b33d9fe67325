package com.yandex.passport.internal.ui.domik

import android.view.View
import android.widget.CheckBox

/**
 * The choice of the "unsubscribe from mailing" check box of the registration screens: not shown, or shown and
 * checked or not. [analyticsValue] is what the sign-in reports carry.
 */
enum class UnsubscribeMailing(val analyticsValue: String) {
    NOT_SHOWED("not_showed"),
    CHECKED("checked"),
    NOT_CHECKED("not_checked");

    /**
     * A later screen's choice replaces this one, unless that screen did not show the box.
     */
    fun merge(other: UnsubscribeMailing): UnsubscribeMailing = if (other == NOT_SHOWED) this else other

    companion object {
        @JvmStatic
        fun fromCheckBox(checkBox: CheckBox): UnsubscribeMailing = when {
            checkBox.visibility != View.VISIBLE -> NOT_SHOWED
            checkBox.isChecked -> CHECKED
            else -> NOT_CHECKED
        }
    }
}
