/*
 * A StringListCallback that ignores every path list it receives.
 */
package unnamed

object NoOpPathsListener: StringListCallback {
    override fun onStrings(paths: List<String>) {
    }
}
