/*
 * Contract for deriving new actions from the action and state streams.
 */
package app.mvi

import kotlinx.coroutines.flow.Flow

interface Actor<A, S> {
    fun apply(actions: Flow<A>, state: Flow<S>): Flow<A>
}
