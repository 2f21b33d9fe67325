/*
 * Contract for converting one event value into an action-type value.
 */
package app.mvi

interface Transform<E, A> {
    fun transform(event: E): A
}
