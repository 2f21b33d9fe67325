package com.yandex.passport.api

/** The settings of the web sign-in a caller gives (AuthFlowProperties implements them). */
interface AmFlags {
    /** The web sign-in is kept even where a step would fall back to the native screens. */
    val isForced: Boolean
}
