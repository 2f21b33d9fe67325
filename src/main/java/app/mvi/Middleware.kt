/*
 * Contract for deriving new actions from the action stream alone.
 */
package app.mvi

import kotlinx.coroutines.flow.Flow

interface Middleware<A> {
    fun apply(actions: Flow<A>): Flow<A>
}
