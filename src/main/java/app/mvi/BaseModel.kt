package app.mvi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * A [Store] that also takes outside events: each event of [events] is turned into an action by
 * [eventTransform] and enters the action stream like the others.
 */
open class BaseModel<E, W, A, S>(
    initialState: S,
    reducer: Reducer<S, A>,
    middlewares: Middlewares<A>,
    actors: Actors<A, S>,
    wishMapper: WishMapper<W, S, A>,
    private val events: Flow<E>,
    private val eventTransform: Transform<E, A>,
) : Store<W, A, S>(reducer, actors, middlewares, wishMapper, initialState) {

    override fun wireWith(coroutineScope: CoroutineScope) {
        super.wireWith(coroutineScope)
        events
            .map(eventTransform::transform)
            .onEach(actions::emit)
            .launchIn(coroutineScope)
    }
}
