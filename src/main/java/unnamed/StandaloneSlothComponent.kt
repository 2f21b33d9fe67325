package unnamed

/**
 * The standalone sloth screen's component (createStandaloneSlothComponent): its sloth params and the
 * frame slab its page runs in.
 */
interface StandaloneSlothComponent : UiSettings
