/*
 * Holds whether flash is supported and whether automatic flash is supported.
 */
package unnamed

data class FlashConfig(
    val isSupported: Boolean,
    val isSupportedAutoFlash: Boolean,
)
