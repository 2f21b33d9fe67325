/*
 * Declares the string bundle entry stored under the client_id key.
 */
package unnamed

object ClientIdKey : StringBundleEntry("client_id")
