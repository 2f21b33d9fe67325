package unnamed

/**
 * The camera's own settings. The pixel format a device fell back to is saved per app version
 * (PreviewImageReaderProvider) and used again on the devices before API 23.
 */
internal object EyeCameraConfig {
    fun isEnabled() = true
}
