/*
 * Event attribute that records whether back navigation is possible, as "true" or "false".
 */
package unnamed

internal class CanGoBackParam(
    canGoBack: Boolean
) : Attribute {
    override val name: String = "can_go_back"
    override val value: String = canGoBack.toString()
}
