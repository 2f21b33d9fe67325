package unnamed

/**
 * A capture session could not be had: its configuration failed, or a newer one replaced it.
 */
class CameraSessionException(message: String) : Exception(message)
