/*
 * Runs a state loop where wishes become actions and actions are reduced into state, while actors
 * and middlewares emit further actions into the same stream.
 */
package app.mvi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

open class Store<W, A, S> constructor(
    private val reducer: Reducer<S, A>,
    private val actors: Actors<A, S>,
    private val middlewares: Middlewares<A>,
    private val wishMapper: WishMapper<W, S, A>,
    initialState: S
) {

    val state = MutableStateFlow(initialState)
    /**
     * With no replay, actions emitted before wireWith's collectors subscribe are lost, and emit
     * suspends once five buffered actions wait on a slow collector.
     */
    val actions = MutableSharedFlow<A>(extraBufferCapacity = 5)

    /**
     * Never returns, because state collection runs until the caller's coroutine is cancelled.
     */
    suspend fun bindRenderer(renderer: Renderer<S>): Nothing = state.collect(renderer::render)

    suspend fun bindSource(source: WishSource<W>) {
        // Each wish is mapped using the state current at that moment.
        source.wishes()
            .map { wishMapper.mapWish(it, state.value) }
            .collect(actions::emit)
    }

    open fun wireWith(coroutineScope: CoroutineScope) {
        actions
            .onEach { action ->
                val oldValue = state.value
                val newValue = reducer.reduce(state.value, action)

                // Only a changed state is published.
                if (oldValue != newValue) {
                    state.emit(newValue)
                }
            }
            .launchIn(coroutineScope)

        // Actor output re-enters actions, reaching the reducer and every actor again.
        actors.get().map { it.apply(actions, state) }
            .merge()
            .onEach(actions::emit)
            .launchIn(coroutineScope)

        middlewares.get().map { it.apply(actions) }
            .merge()
            .onEach(actions::emit)
            .launchIn(coroutineScope)
    }
}
