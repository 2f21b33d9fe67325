/*
 * Single-method interface that supplies an Int on demand and, as a fun interface, can be given as
 * a lambda.
 */
package unnamed

internal fun interface IntValueProvider {
    fun getValue(): Int
}
