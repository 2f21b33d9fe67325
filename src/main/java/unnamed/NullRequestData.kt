/*
 * A marker object whose only behavior is a fixed toString string.
 */
package unnamed

internal object NullRequestData {

    override fun toString() = "coil.request.NullRequestData"
}
