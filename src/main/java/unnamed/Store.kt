/*
 * Runs a unidirectional state loop. Wishes from a source are mapped against the current state into
 * actions and emitted into the shared actions flow. wireWith launches the reducer, the actors and
 * the middlewares in the given scope. Actors and middlewares emit their outputs back into actions,
 * so derived actions pass through the reducer and the whole chain again. Call wireWith before
 * bindSource: actions emitted while actions has no subscriber are dropped.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

open class Store<W, A, S>(
    private val reducer: Reducer<S, A>,
    private val actors: ActorsProvider<A, S>,
    private val middlewares: MiddlewaresProvider<A>,
    private val wishMapper: WishMapper<W, S, A>,
    initialState: S
) {

    val state: MutableStateFlow<S> = MutableStateFlow(initialState)
    /**
     * Has no replay, and the default SUSPEND overflow applies, so an emitter waits once a
     * subscriber already has five buffered actions.
     */
    val actions: MutableSharedFlow<A> = MutableSharedFlow(extraBufferCapacity = 5)

    suspend fun bindRenderer(renderer: Renderer<S>) {
        // A StateFlow never completes, so this suspends until the caller's coroutine is cancelled.
        state.collect(RendererCollector(renderer))
    }
    suspend fun bindSource(source: WishProvider<W>) {
        // Suspends until the wish flow completes. Each wish becomes exactly one action.
        SourceFlow(source.wishes).collect(StateEmitter(actions))

    }

    open fun wireWith(coroutineScope: CoroutineScope) {
        // Reduce each action and publish the new state only when it changed
        actions.onEach { action: A ->
            val value = state.value
            val newState = reducer.reduce(state.value, action)
            if (value != newState) {
                state.emit(newState)
            }
        }.launchIn(coroutineScope)

        // Each actor gets both the actions and state flows. The merged outputs are fed back in as
        // new actions.
        actors.get().map { actor ->
            actor.act(actions, state)
        }.merge().onEach { action: A ->
            actions.emit(action)
        }.launchIn(coroutineScope)

        // Transformed actions are added alongside the originals, which still reach the reducer.
        middlewares.get().map { middleware ->
            middleware.transform(actions)
        }.merge().onEach { action: A ->
            actions.emit(action)
        }.launchIn(coroutineScope)
    }

    private class RendererCollector<T>(private val renderer: Renderer<T>) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            renderer.render(value)
        }
    }
    private class StateEmitter<T>(private val target: MutableSharedFlow<T>) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            target.emit(value)
        }
    }

    private inner class SourceFlow(private val source: Flow<W>) : Flow<A> {

        override suspend fun collect(collector: FlowCollector<A>) {
            source.collect(MappedCollector(collector))
        }

        private inner class MappedCollector(
            private val collector: FlowCollector<A>
        ) : FlowCollector<W> {

            override suspend fun emit(value: W) {
                // Maps each wish with the state current at the moment it arrives, read from the
                // enclosing Store.
                collector.emit(
                    wishMapper.reduce(value, state.value)
                )
            }
        }
    }

}
