/*
 * Converts a Boolean to an Int, with true as 1 and false as 0.
 */
package unnamed

fun Boolean.intValue(): Int {
    return if (this) 1 else 0
}
