package unnamed

/**
 * Which way a camera faces; NONE when the device has no usable camera.
 */
enum class LensFacing {
    BACK,
    FRONT,
    NONE,
}
