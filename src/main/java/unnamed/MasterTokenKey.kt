package unnamed

/**
 * The key string must match wherever this bundle value is written and read.
 */
object MasterTokenKey : BundleStringKey("master-token")
