package com.yandex.passport.internal.sloth.ui

/**
 * A type of the button shown in the UI that may trigger different actions.
 */
internal enum class ButtonType {
    /**
     * A button to navigate back.
     */
    BACK,

    /**
     * A button to cancel.
     */
    CANCEL
}
