/*
 * Contract for turning a wish and the current state into an action.
 */
package app.mvi

interface WishMapper<W, S, A> {
    fun mapWish(wish: W, state: S): A
}
