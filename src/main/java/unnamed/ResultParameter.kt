/*
 * Exposes an AccountSelectResult as an attribute named result, using its toString.
 */
package unnamed

internal class ResultParameter(result: AccountSelectResult) : Attribute {
    override val name: String = "result"

    override val value: String? = result.toString()
}
