package unnamed

/**
 * Flash settings of the per-device config; null where the config does not say.
 */
data class FlashlightConfig(
    var flashEnabled: Boolean? = null,
    var autoFlashEnabled: Boolean? = null,
)
