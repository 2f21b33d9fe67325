package unnamed

/**
 * FlashMode specifies how the flash is used
 */
public enum class FlashMode {
    OFF,
    ON,
    TORCH,
    AUTO
}
