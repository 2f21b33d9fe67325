package unnamed

/**
 * The flash mode the camera screen offers; mapped to the camera's [FlashMode] by toFlashMode.
 */
enum class FlashMode2 {
    OFF,
    ON,
    TORCH,
    AUTO,
}
