package unnamed;

public final class SearchResultsAdapter2Factory implements Provider3<SearchResultsAdapter2> {
    
    /**
     * Providers are stored unresolved; nothing is fetched until get() is called.
     */
    public final Provider2<SessionStore> sessionStoreProvider;
    public final Provider2<ChatStorage> chatStorageProvider;

    public SearchResultsAdapter2Factory(Provider2<SessionStore> sessionStoreProvider, Provider2<ChatStorage> chatStorageProvider) {
        this.sessionStoreProvider = sessionStoreProvider;
        this.chatStorageProvider = chatStorageProvider;
    }

    public static SearchResultsAdapter2Factory create(Provider2<SessionStore> sessionStoreProvider, Provider2<ChatStorage> chatStorageProvider) {
        return new SearchResultsAdapter2Factory(sessionStoreProvider, chatStorageProvider);
    }

    public static SearchResultsAdapter2 newInstance(
            SessionStore sessionStore, ChatStorage chatStorage) {
        return new SearchResultsAdapter2(sessionStore, chatStorage);
    }

    @Override
    public SearchResultsAdapter2 get() {
        return newInstance(sessionStoreProvider.get(), chatStorageProvider.get());
    }
}
