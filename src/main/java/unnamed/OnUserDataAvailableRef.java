/*
 * Adapts a UserCarouselViewHolder to a two-argument function for Flow.onEach. invoke casts the
 * receiver to the view holder and passes the data to dispatchUserData, which sets the name text
 * and avatar drawable and returns Unit.
 */
package unnamed;

// Reference to UserCarouselViewHolder.onUserDataAvailable used as a Flow callback.
public final class OnUserDataAvailableRef extends ea implements Function2<DisplayUserData, Continuation<? super Unit>, Object> {
    public static final Object receiverOf(OnUserDataAvailableRef ref) {
        return ref.a;
    }

    @Override
    public final Object invoke(DisplayUserData displayUserData, Continuation<? super Unit> continuation) {
        return UserCarouselViewHolder.dispatchUserData((UserCarouselViewHolder) receiverOf(this), displayUserData, continuation);
    }

    public OnUserDataAvailableRef(Object receiver) {
        // Passes arity 2, the receiver, the owner class, and the target method's name and JVM
        // signature.
        super(2, receiver, UserCarouselViewHolder.class, "onUserDataAvailable", "onUserDataAvailable(Lcom/yandex/messaging/internal/displayname/DisplayUserData;)V", 4);
    }
}
