package com.yandex.passport.api

/**
 * Options for auth popup.
 */
interface PopupOptions {
    /**
     * Is popup cancelable.
     */
    val isCancelable: Boolean

    /**
     * Is popup dismissable.
     */
    val isDismissable: Boolean

    /**
     * [DisplayMode] for popup.
     */
    val displayMode: DisplayMode

    /**
     * [Badge] for popup.
     */
    val badge: Badge

}
