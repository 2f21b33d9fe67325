package unnamed

/**
 * Value of a parameter
 */
class ParamValue(override val value: String) : Attribute {
    /**
     * Fixed attribute name; the parameter itself is carried in value.
     */
    override val name: String = "param_value"
}
