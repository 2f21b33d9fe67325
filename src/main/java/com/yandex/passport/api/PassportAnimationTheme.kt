package com.yandex.passport.api

/**
 * The window animations of the sign-in screens (animation resource ids; 0 is the platform's own):
 * when a screen opens, and when it closes going forward or back.
 */
interface PassportAnimationTheme {
    val openEnterAnimation: Int
    val openExitAnimation: Int
    val closeForwardEnterAnimation: Int
    val closeForwardExitAnimation: Int
    val closeBackEnterAnimation: Int
    val closeBackExitAnimation: Int
}
