package unnamed

/**
 * The web card screen's component (createWebCardSlothComponent): its sloth params and the sheet its page
 * runs in.
 */
interface WebCardSlothComponent : UiParamsHolder
