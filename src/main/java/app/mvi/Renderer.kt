/*
 * Contract for a consumer that receives each collected state value.
 */
package app.mvi

interface Renderer<S> {
    fun render(state: S)
}
