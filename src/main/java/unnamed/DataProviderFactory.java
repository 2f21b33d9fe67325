package unnamed;

/**
 * Provider for DataStore. Each get() builds a new store from the current dispatcher and chat
 * request.
 */
public final class DataProviderFactory implements Provider3<DataStore> {
    public final Provider2<ChatActionDispatcher> firstProvider;
    public final Provider2<ChatRequest> secondProvider;

    public DataProviderFactory(Provider2<ChatActionDispatcher> provider, Provider2<ChatRequest> provider2) {
        firstProvider = provider;
        secondProvider = provider2;
    }

    public static DataProviderFactory create(Provider2<ChatActionDispatcher> provider, Provider2<ChatRequest> provider2) {
        return new DataProviderFactory(provider, provider2);
    }

    @Override
    public DataStore get() {
        return newInstance(firstProvider.get(), secondProvider.get());
    }

    public static DataStore newInstance(ChatActionDispatcher chatActionDispatcher, ChatRequest chatRequest) {
        return new DataStore(chatActionDispatcher, chatRequest);
    }
}
