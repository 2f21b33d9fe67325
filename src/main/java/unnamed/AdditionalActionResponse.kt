/*
 * Wraps a raw response string as its own type, with an inline representation.
 */
package unnamed

@JvmInline
value class AdditionalActionResponse(val rawValue: String)
