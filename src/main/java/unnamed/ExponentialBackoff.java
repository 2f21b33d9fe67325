/*
 * Produces growing retry delays; each nextDelay call advances attemptCount, which nothing in this
 * class resets.
 */
package unnamed;

import java.util.Random;

public final class ExponentialBackoff {
    public final long baseDelay;
    public int maxShift;
    public final long maxDelay;
    public final long jitterRange;
    public final Random random = new Random();
    public int attemptCount = 0;

    public ExponentialBackoff(long baseDelay, long maxDelay) {
        this.baseDelay = baseDelay;
        this.maxDelay = maxDelay;
        this.jitterRange = 2 * baseDelay;
        this.maxShift = (int) kotlin.math.MathKt.log2((float) maxDelay / baseDelay);
    }

    public final long nextDelay() {
        long jitter = Math.abs(this.random.nextLong()) % this.jitterRange;
        int shift = Math.min(this.maxShift, this.attemptCount);
        // Attempt 0 gives baseDelay with no jitter. With base 1000 and max 10000, maxShift is
        // log2(10) truncated to 3, so the delays are 1000, 2000+j, 4000+j and then 10000+j, where
        // j is below 2000.
        long result = shift == 0 ? this.baseDelay : shift == this.maxShift ? this.maxDelay + jitter : (this.baseDelay * (1 << shift)) + jitter;
        this.attemptCount++;
        return result;
    }
}
