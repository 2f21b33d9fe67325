/*
 * Keyed setting with default and type tag; subclasses parse strings.
 */
package unnamed

abstract class Setting<T>(val key: String, val defaultValue: T, val type: ValueType) {
    abstract fun parse(value: String): T

    enum class ValueType {
        BOOLEAN, INT, STRING, ENUM, JSON_ARRAY, TITLE
    }
}
