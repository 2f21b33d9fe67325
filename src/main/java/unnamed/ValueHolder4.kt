/*
 * Exposes a Long value together with the ValueSource it comes from.
 */
package unnamed

interface ValueHolder4 {
    fun source(): ValueSource

    val value: Long
}
