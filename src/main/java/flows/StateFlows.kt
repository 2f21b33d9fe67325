package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Maps each value together with the state current at that moment (the first value [state] gives:
 * for a StateFlow, its value).
 */
fun <T, S, R> Flow<T>.mapWithState(state: Flow<S>, transform: suspend (T, S) -> R): Flow<R> =
    map { value -> transform(value, state.first()) }

/**
 * The same as [mapWithState]: each value is combined with the state current when it comes.
 */
fun <T, S, R> Flow<T>.combineWith(state: Flow<S>, transform: suspend (T, S) -> R): Flow<R> =
    mapWithState(state, transform)
