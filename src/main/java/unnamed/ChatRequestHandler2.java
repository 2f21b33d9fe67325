/*
 * Handles chat requests; NoOp is a shared singleton that only validates its argument.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public interface ChatRequestHandler2 {
    void handle(final ChatRequest chatRequest);

    final class NoOp implements ChatRequestHandler2 {
        public static final NoOp INSTANCE = new NoOp();

        @Override
        public void handle(final ChatRequest chatRequest) {
            // Throws NullPointerException for a null request and otherwise does nothing.
            Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        }
    }
}
