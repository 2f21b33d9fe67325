/*
 * Factory that builds a MessengerService from providers of the API and of the dispatchers. create
 * wraps the two providers, and newInstance builds a service directly from ready values.
 */
package unnamed;

public final class MessengerServiceProvider implements Provider3<MessengerService> {
    public final Provider2<MessengerApi> messengerApiProvider;
    public final Provider2<Dispatchers2> dispatchersProvider;

    public MessengerServiceProvider(Provider2<MessengerApi> messengerApiProvider, Provider2<Dispatchers2> dispatchersProvider) {
        this.messengerApiProvider = messengerApiProvider;
        this.dispatchersProvider = dispatchersProvider;
    }

    public static MessengerServiceProvider create(Provider2<MessengerApi> messengerApiProvider, Provider2<Dispatchers2> dispatchersProvider) {
        return new MessengerServiceProvider(messengerApiProvider, dispatchersProvider);
    }

    public static MessengerService newInstance(MessengerApi messengerApi, Dispatchers2 reactiveUtils) {
        return new MessengerService(messengerApi, reactiveUtils);
    }

    @Override
    public MessengerService get() {
        // Every call pulls fresh values from both providers and returns a new service, so nothing
        // is cached here.
        return newInstance(this.messengerApiProvider.get(), this.dispatchersProvider.get());
    }
}
