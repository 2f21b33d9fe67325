/*
 * Two presentation modes, bottom sheet or fullscreen, with no data.
 */
package unnamed

enum class SheetMode {
    BOTTOM_SHEET, FULLSCREEN;
}
