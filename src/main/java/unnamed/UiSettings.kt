package unnamed

/**
 * Exposes a FrameLayoutSlab together with its CommandParams.
 */
interface UiSettings {
    val ui: FrameLayoutSlab

    val params: CommandParams
}
