/*
 * Checks the delay sequence of ExponentialBackoff with base 100 and maximum 800: exactly 100, then
 * 200, 400, 800, and 800 again after that. Each delay after the first may carry up to 199 of added
 * jitter.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The retry delays of calls (CallRetryController): base first, then doubling with jitter, capped at the maximum. */
public class ExponentialBackoffTest {

    /**
     * Accepts delays in [expectedBase, expectedBase + 200); the fixed 200 is twice the base of 100
     * used here.
     */
    private static void assertWithJitter(long expectedBase, long actual) {
        assertTrue("delay " + actual + " below " + expectedBase, actual >= expectedBase);
        assertTrue("delay " + actual + " has more than 2 * base of jitter", actual < expectedBase + 200);
    }

    @Test
    public void delaysDoubleFromTheBaseAndStopAtTheMaximum() {
        ExponentialBackoff backoff = new ExponentialBackoff(100, 800);
        assertEquals(100, backoff.nextDelay());
        assertWithJitter(200, backoff.nextDelay());
        assertWithJitter(400, backoff.nextDelay());
        assertWithJitter(800, backoff.nextDelay());
        for (int i = 0; i < 5; i++) {
            assertWithJitter(800, backoff.nextDelay());
        }
    }
}
