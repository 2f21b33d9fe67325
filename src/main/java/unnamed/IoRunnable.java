/*
 * A unit of work that may throw IOException; NoOp is the do-nothing case.
 */
package unnamed;

import java.io.IOException;

public interface IoRunnable {
    void run() throws IOException;

    public static final class NoOp implements IoRunnable {
        @Override
        public void run() {
        }
    }
}
