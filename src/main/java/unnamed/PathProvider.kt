/*
 * Read-only contract exposing a name, key, value, source, path and validity flag.
 */
package unnamed

internal interface PathProvider {
    val name: String
    val key: String
    val value: String
    val source: String
    val isValid: Boolean
    val path: String
}
