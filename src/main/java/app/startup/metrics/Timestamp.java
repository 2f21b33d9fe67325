/*
 * Wraps a millisecond reading of the uptime clock as an immutable value that compares and hashes
 * by that reading.
 */
package app.startup.metrics;

import android.os.SystemClock;

public class Timestamp {
    public final long millis;

    public Timestamp(long millis) {
        this.millis = millis;
    }

    public static Timestamp now() {
        return of(SystemClock.uptimeMillis());
    }

    public static Timestamp of(long millis) {
        return new Timestamp(millis);
    }

    /**
     * The result is negative when other is later; for example, 1450 since 1000 gives 450.
     */
    public long millisSince(Timestamp other) {
        return millis - other.millis;
    }

    @Override
    public String toString() {
        return millis + " millis";
    }

    @Override
    public int hashCode() {
        return Long.valueOf(millis).hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing classes rather than using instanceof keeps a subclass instance from equalling
        // a plain Timestamp.
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        return millis == ((Timestamp) o).millis;
    }
}
