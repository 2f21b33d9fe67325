/*
 * Adapts a UserCarouselViewHolder to a two-argument function for Flow.onEach. invoke casts the
 * receiver to the view holder and passes the status to dispatchOnlineStatus, which updates the
 * avatar's online indicator and returns Unit.
 */
package unnamed;

// Reference to UserCarouselViewHolder.onOnlineStatusChanged used as a Flow callback.
public final class OnOnlineStatusChangedRef extends ea implements Function2<OnlineStatus, Continuation<? super Unit>, Object> {
    public static final Object receiverOf(OnOnlineStatusChangedRef ref) {
        return ref.a;
    }

    @Override
    public final Object invoke(OnlineStatus onlineStatus, Continuation<? super Unit> continuation) {
        return UserCarouselViewHolder.dispatchOnlineStatus((UserCarouselViewHolder) receiverOf(this), onlineStatus, continuation);
    }

    public OnOnlineStatusChangedRef(Object receiver) {
        // Passes arity 2, the receiver, the owner class, and the target method's name and JVM
        // signature.
        super(2, receiver, UserCarouselViewHolder.class, "onOnlineStatusChanged", "onOnlineStatusChanged(Lcom/yandex/messaging/chat/OnlineStatus;)V", 4);
    }
}
