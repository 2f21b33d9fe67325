package unnamed

/**
 * Name to use for user-provided code.
 */
object UserCodeCoroutineName : BundleStringKey("user-code")
