/*
 * Checks that CoroutineScopeHolder hands out one coroutine scope tied to a lifecycle owner. While
 * the owner lives, repeated calls return the same active scope, and moving the owner to DESTROYED
 * cancels that scope. A request after destruction must raise an AssertionError. With assertions
 * switched off, the same request yields a different scope that is already inactive. Owner is a
 * minimal LifecycleOwner whose registry the test moves between states by hand.
 */
package com.yandex.messaging.calls;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import kotlinx.coroutines.CoroutineScopeKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoroutineScopeHolderTest {

    private static final class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void theScopeLivesUntilTheOwnerIsDestroyedAndIsThenMadeAnew() {
        Owner owner = new Owner();
        // The owner is moved to CREATED before the holder is built, so the holder starts from a
        // live lifecycle.
        owner.registry.setCurrentState(Lifecycle.State.CREATED);
        CoroutineScopeHolder holder = new CoroutineScopeHolder(owner);

        kotlinx.coroutines.CoroutineScope scope = holder.getOrCreateScope();
        assertSame(scope, holder.getOrCreateScope());
        assertTrue(CoroutineScopeKt.isActive(scope));

        // Only this state change separates the two isActive checks, so the cancellation seen next
        // comes from the owner being destroyed.
        owner.registry.setCurrentState(Lifecycle.State.DESTROYED);
        assertFalse(CoroutineScopeKt.isActive(scope));

        // Asked again once destroyed: a check fails, and with checks off the scope given is already cancelled.
        try {
            holder.getOrCreateScope();
            // An IllegalStateException is not an AssertionError, so it escapes the catch below and
            // fails the test if getOrCreateScope returned normally.
            throw new IllegalStateException("no check failed");
        } catch (AssertionError expected) {
        }
        unnamed.Assertions.setEnabled(false);
        try {
            kotlinx.coroutines.CoroutineScope late = holder.getOrCreateScope();
            assertNotSame(scope, late);
            assertFalse(CoroutineScopeKt.isActive(late));
        } finally {
            // Restored in finally so that a failed assertion above can't leave checks switched off
            // for tests that run later.
            unnamed.Assertions.setEnabled(true);
        }
    }
}
