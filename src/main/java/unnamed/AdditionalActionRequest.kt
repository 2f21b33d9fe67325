/*
 * Wraps a raw string in its own type, usually without allocating a wrapper object.
 */
package unnamed

@JvmInline
value class AdditionalActionRequest(val rawValue: String)
