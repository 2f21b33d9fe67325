/*
 * Supplies an authorization value named "reason" carrying the given text.
 */
package unnamed

class ReasonValue(
    override val value: String
) : AuthorizationValue {
    override val name = "reason"
}
