/*
 * Formats a map entry as key, hyphen, value: ("a","b") gives "a-b".
 */
package unnamed

object MapEntryFormatter : (Map.Entry<String, String>) -> CharSequence {

    override operator fun invoke(it: Map.Entry<String, String>): CharSequence {
        return it.key + "-" + it.value
    }
}
