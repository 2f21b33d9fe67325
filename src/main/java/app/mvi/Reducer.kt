/*
 * Contract for producing the next state from a state and action.
 */
package app.mvi

interface Reducer<S, A> {
    fun reduce(state: S, action: A): S
}
