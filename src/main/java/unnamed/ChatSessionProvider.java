/*
 * Factory that builds a new ChatSession on each get() call from two injected providers, one for
 * Dispatchers2 and one for ProfileRemovedDispatcher. get() asks each provider for a value and
 * hands both to newInstance. create and newInstance are static entry points for callers that hold
 * the providers or plain instances.
 */
package unnamed;

public final class ChatSessionProvider implements vi4<ChatSession> {
    public final m0a<Dispatchers2> firstProvider;
    public final m0a<ProfileRemovedDispatcher> secondProvider;

    public ChatSessionProvider(m0a<Dispatchers2> dispatchersProvider, m0a<ProfileRemovedDispatcher> profileRemovedDispatcherProvider) {
        this.firstProvider = dispatchersProvider;
        this.secondProvider = profileRemovedDispatcherProvider;
    }

    public static ChatSessionProvider create(m0a<Dispatchers2> dispatchersProvider, m0a<ProfileRemovedDispatcher> profileRemovedDispatcherProvider) {
        return new ChatSessionProvider(dispatchersProvider, profileRemovedDispatcherProvider);
    }

    public static ChatSession newInstance(Dispatchers2 dispatchers, ProfileRemovedDispatcher profileRemovedDispatcher) {
        return new ChatSession(dispatchers, profileRemovedDispatcher);
    }

    @Override
    public ChatSession get() {
        return newInstance(this.firstProvider.get(), this.secondProvider.get());
    }
}
