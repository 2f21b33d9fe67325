package unnamed

/** How a loaded image fills its view. */
enum class ScaleMode {
    CENTER_CROP,
    FIT_CENTER,
}
