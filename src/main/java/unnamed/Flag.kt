/*
 * Two-valued enum where each constant carries a yes or no tag.
 */
package unnamed

internal enum class Flag(val tag: String) {
    TRUE("yes"),
    FALSE("no")
}
