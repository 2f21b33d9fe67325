/*
 * Tests a model built on BaseModel. Wishes and events are turned into actions, a middleware
 * derives more actions from them, and a reducer folds the actions into an integer state that is
 * sent to a renderer. CounterModel supplies each of these parts with trivial counter logic. The
 * test wires the model to an Unconfined scope and binds the wish source and the renderer in
 * coroutines on that scope. It then emits values and waits on the model's state, with time-outs,
 * for the sums traced below.
 */
package app.mvi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoreTest {
    private sealed class Action {
        data class Add(val n: Int) : Action()
        object Reset : Action()
    }

    /** Counter: wishes are numbers to add; a middleware resets once the sum passes 10; events add 100. */
    private class CounterModel(wishes: Flow<Int>, events: Flow<String>) : BaseModel<String, Int, Action, Int>(
        0,
        object : Reducer<Int, Action> {
            override fun reduce(state: Int, action: Action) = when (action) {
                is Action.Add -> state + action.n
                Action.Reset -> 0
            }
        },
        object : Middlewares<Action> {
            override fun get() = listOf(object : Middleware<Action> {
                // Only an Add(11) action matches, by data-class equality, and a Reset is emitted
                // for it.
                override fun apply(actions: Flow<Action>) = actions.filter { it == Action.Add(11) }.map { Action.Reset }
            })
        },
        object : Actors<Action, Int> {
            override fun get() = emptyList<Actor<Action, Int>>()
        },
        object : WishMapper<Int, Int, Action> {
            override fun mapWish(wish: Int, state: Int) = Action.Add(wish)
        },
        events,
        object : Transform<String, Action> {
            // The event "e" has length 1, so it becomes Add(100).
            override fun transform(event: String) = Action.Add(event.length * 100)
        },
    )

    @Test
    fun wishesAndEventsBecomeActionsThatTheReducerTurnsIntoState() = runBlocking {
        // Unconfined runs each launched coroutine at once on the calling thread until it first
        // suspends, so the source and the renderer are collecting before the first emit; a
        // MutableSharedFlow with no replay drops values that no collector receives.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val wishes = MutableSharedFlow<Int>()
        val events = MutableSharedFlow<String>()
        val model = CounterModel(wishes, events)
        model.wireWith(scope)
        scope.launch {
            model.bindSource(object : WishSource<Int> {
                override fun wishes() = wishes
            })
        }
        val rendered = mutableListOf<Int>()
        scope.launch { model.bindRenderer(object : Renderer<Int> {
            override fun render(state: Int) { rendered += state }
        }) }
        // Trace: initial 0, then +2 gives 2, +3 gives 5 and the event adds 100, giving the awaited
        // 105.
        wishes.emit(2)
        wishes.emit(3)
        events.emit("e")
        withTimeout(1000) { model.state.first { it == 105 } }
        // 11 matches the middleware's filter, so a Reset follows and the state comes back to 0.
        wishes.emit(11)
        withTimeout(1000) { model.state.first { it == 0 } }
        scope.cancel()
        // The renderer sees the initial 0 first; only the first four values are checked, because
        // states after 105 depend on how Add(11) and Reset interleave, and the last must be 0.
        assertEquals(listOf(0, 2, 5, 105), rendered.take(4))
        assertEquals(0, rendered.last())
    }
}
