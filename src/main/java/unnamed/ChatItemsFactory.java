/*
 * Factory that stores providers for ChatEvents, ProfileRemovedDispatcher and MessengerApi. On each
 * get() it reads all three and hands them to newInstance, which constructs a new ChatItems; create
 * is a static wrapper over the constructor with the same argument order.
 */
package unnamed;

public final class ChatItemsFactory implements vi4<ChatItems> {
    public final m0a<ChatEvents> eventsProvider;
    public final m0a<ProfileRemovedDispatcher> profileRemovedDispatcherProvider;
    public final m0a<MessengerApi> apiProvider;

    public ChatItemsFactory(m0a<ChatEvents> provider, m0a<ProfileRemovedDispatcher> provider2, m0a<MessengerApi> provider3) {
        this.eventsProvider = provider;
        this.profileRemovedDispatcherProvider = provider2;
        this.apiProvider = provider3;
    }

    public static ChatItemsFactory create(m0a<ChatEvents> provider, m0a<ProfileRemovedDispatcher> provider2, m0a<MessengerApi> provider3) {
        return new ChatItemsFactory(provider, provider2, provider3);
    }

    public static ChatItems newInstance(ChatEvents events, ProfileRemovedDispatcher profileRemovedDispatcher, MessengerApi api) {
        return new ChatItems(events, profileRemovedDispatcher, api);
    }

    @Override
    public ChatItems get() {
        // Providers are read left to right, in constructor-argument order, on every call.
        return newInstance(this.eventsProvider.get(), this.profileRemovedDispatcherProvider.get(), this.apiProvider.get());
    }
}
