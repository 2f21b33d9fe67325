/*
 * Singleton bundle string key whose key string is "from-value-key".
 */
package unnamed

object FromValueKey : BundleStringKey("from-value-key")
