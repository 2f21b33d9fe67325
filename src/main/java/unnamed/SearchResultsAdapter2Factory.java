package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchResultsAdapter2Factory implements Factory<SearchResultsAdapter2> {
    
    /**
     * Providers are stored unresolved; nothing is fetched until get() is called.
     */
    public final Provider<SessionStore> sessionStoreProvider;
    public final Provider<ChatStorage> chatStorageProvider;

    public SearchResultsAdapter2Factory(Provider<SessionStore> sessionStoreProvider, Provider<ChatStorage> chatStorageProvider) {
        this.sessionStoreProvider = sessionStoreProvider;
        this.chatStorageProvider = chatStorageProvider;
    }

    public static SearchResultsAdapter2Factory create(Provider<SessionStore> sessionStoreProvider, Provider<ChatStorage> chatStorageProvider) {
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
