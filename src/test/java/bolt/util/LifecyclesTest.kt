/*
 * Tests the awaitStarted extension on a LifecycleRegistry. A coroutine calling it while the
 * lifecycle is only CREATED stays suspended with one observer registered. It resumes when the
 * state moves to STARTED, and no observer is left afterwards.
 */
package bolt.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LifecyclesTest {
    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override fun getLifecycle(): Lifecycle = registry
    }

    @Test
    fun awaitStartedResumesOnStartAndLeavesNoObserver() {
        val owner = Owner()
        owner.registry.currentState = Lifecycle.State.CREATED
        var started = false
        // Unconfined with UNDISPATCHED runs the body in place up to its suspension and resumes it
        // on the thread that changes the state, so each assertion right after a state change
        // already sees its effect.
        GlobalScope.launch(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
            owner.registry.awaitStarted()
            started = true
        }
        assertFalse(started)
        // The single observer is the one the suspended call registered.
        assertEquals(1, owner.registry.observerCount)
        owner.registry.currentState = Lifecycle.State.STARTED
        assertTrue(started)
        // Zero observers shows that the observer was removed when the call resumed.
        assertEquals(0, owner.registry.observerCount)
    }
}
