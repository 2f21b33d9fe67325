package unnamed;

/**
 * The time until which the user may not send again in a chat (the chat's slow mode), 0 while there
 * is no limit. The chats of this program carry no slow-mode setting from the backend, so a
 * subscriber is told there is none.
 */
public final class RateLimitUseCase {

    public interface Callback {
        void onRateLimit(Long limitedUntil);
    }

    public Subscription subscribe(ChatRequest chatRequest, Callback callback) {
        callback.onRateLimit(0L);
        return Subscription.EMPTY;
    }
}
