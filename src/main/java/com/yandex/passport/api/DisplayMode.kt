package com.yandex.passport.api

/**
 * Declaration order fixes the ordinals, so add new modes at the end.
 */
enum class DisplayMode {
    /**
     * Show popup as BottomSheet.
     */
    BOTTOM_SHEET,
    /**
     * Show popup fullscreen.
     */
    FULLSCREEN;
}
