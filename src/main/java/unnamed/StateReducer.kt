package unnamed

/**
 * Handles processing of [wishes][W] against [states][S]
 */
internal interface StateReducer<W, S, out A> {

    /**
     * Handles the wish for the given state and returns the result
     */
    fun reduce(wish: W, state: S): A
}
