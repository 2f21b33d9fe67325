/*
 * Attribute whose name is the fixed key "method" and whose value is the given method name.
 */
package unnamed

class MethodAttribute(methodName: String) : Attribute {
    private val nameKey = "method"

    override val value = methodName

    override val name = nameKey
}
