/*
 * An attribute named is_finishing whose value is the flag as text, "true" or "false".
 */
package unnamed

class IsFinishingParameter(
    isFinishing: Boolean
) : Attribute {

    override val name: String = "is_finishing"
    override val value: String = isFinishing.toString()
}
