package unnamed

/**
 * Each constant carries a lowercase tag alongside its name.
 */
public enum class ValueType(public val tag: String) {
    /**
     * A string value.
     */
    STRING("string"),

    /**
     * A floating-point value.
     */
    FLOAT("float"),

    /**
     * An integer value.
     */
    INTEGER("integer")

}
