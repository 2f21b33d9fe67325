/*
 * Single-method callback supplying a value of type T on demand.
 */
package app.clickupload

fun interface ValueProvider<T> {
    fun getValue(): T
}
