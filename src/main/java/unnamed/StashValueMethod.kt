/*
 * Singleton StringBundleEntry built with the fixed string "stash-value".
 */
package unnamed

internal object StashValueMethod : StringBundleEntry("stash-value")
