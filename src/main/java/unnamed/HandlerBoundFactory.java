/*
 * Creates a HandlerBound from the current values of a Handler supplier and a Presenter supplier,
 * reading both on every get() call.
 */
package unnamed;

import android.os.Handler;

public final class HandlerBoundFactory implements Provider3<HandlerBound> {
    public final Provider2<Handler> handlerProvider;
    public final Provider2<Presenter> presenterProvider;

    public HandlerBoundFactory(Provider2<Handler> handlerProvider, Provider2<Presenter> presenterProvider) {
        this.handlerProvider = handlerProvider;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public HandlerBound get() {
        return newInstance(handlerProvider.get(), presenterProvider.get());
    }

    public static HandlerBoundFactory create(Provider2<Handler> handlerProvider, Provider2<Presenter> presenterProvider) {
        return new HandlerBoundFactory(handlerProvider, presenterProvider);
    }

    /**
     * Takes the presenter as Object and casts it, so a value of the wrong type fails here with
     * ClassCastException.
     */
    public static HandlerBound newInstance(Handler handler, Object presenter) {
        return new HandlerBound(handler, (Presenter) presenter);
    }
}
