/*
 * A ValueProvider<String> whose get returns null on every call.
 */
package unnamed

object NullStringProvider : ValueProvider<String> {
    override fun get(): String? {
        return null
    }
}
