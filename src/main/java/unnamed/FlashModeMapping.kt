/*
 * Maps each FlashMode2 value to the FlashMode constant with the same name.
 */
package unnamed

fun FlashMode2.toFlashMode(): FlashMode {
  return when (this) {
    FlashMode2.OFF -> FlashMode.OFF
    FlashMode2.ON -> FlashMode.ON
    FlashMode2.TORCH -> FlashMode.TORCH
    FlashMode2.AUTO -> FlashMode.AUTO
  }
}
