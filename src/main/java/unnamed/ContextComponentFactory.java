package unnamed;

import android.content.Context;

/**
 * Builds a new LoginAccountsBroadcaster on every get(), taking each dependency from its provider
 * at that moment.
 */
public final class ContextComponentFactory implements Provider3<LoginAccountsBroadcaster> {
    public final Provider2<Context> contextProvider;
    public final Provider2<Clock2> storeProvider;
    public final Provider2<EventReporter> clientProvider;

    public ContextComponentFactory(
            Provider2<Context> contextProvider,
            Provider2<Clock2> storeProvider,
            Provider2<EventReporter> clientProvider
    ) {
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
        this.clientProvider = clientProvider;
    }

    public static ContextComponentFactory create(
            Provider2<Context> contextProvider,
            Provider2<Clock2> storeProvider,
            Provider2<EventReporter> clientProvider
    ) {
        return new ContextComponentFactory(contextProvider, storeProvider, clientProvider);
    }

    /**
     * Builds from ready instances without going through the providers.
     */
    public static LoginAccountsBroadcaster newInstance(
            Context context,
            Clock2 store,
            EventReporter client
    ) {
        return new LoginAccountsBroadcaster(context, store, client);
    }

    @Override
    public LoginAccountsBroadcaster get() {
        return newInstance(contextProvider.get(), storeProvider.get(), clientProvider.get());
    }
}
