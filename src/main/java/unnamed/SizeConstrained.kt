/*
 * Sealed base whose subclasses report whether they are enabled and which ImageSize values they
 * accept.
 */
package unnamed

internal sealed class SizeConstrained {
    abstract fun isEnabled(): Boolean
    abstract fun acceptsSize(size: ImageSize): Boolean
}
