/*
 * Contract for any object that can supply its value as a string.
 */
package unnamed

interface HasValue {
    fun getValue(): String
}
