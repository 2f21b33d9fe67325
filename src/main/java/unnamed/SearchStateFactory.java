package unnamed;

import android.content.SharedPreferences;

import com.yandex.messaging.internal.search.RecentSearchSerializer;

/**
 * Each get() pulls both dependencies from their providers and builds a new
 * GlobalSearchRecentsStore.Factory. Nothing is cached here.
 */
public final class SearchStateFactory implements vi4<GlobalSearchRecentsStore.Factory> {
    public final m0a<SharedPreferences> preferencesProvider;
    public final m0a<RecentSearchSerializer> searchProvider;

    public SearchStateFactory(m0a<SharedPreferences> preferencesProvider, m0a<RecentSearchSerializer> searchProvider) {
        this.preferencesProvider = preferencesProvider;
        this.searchProvider = searchProvider;
    }

    public static SearchStateFactory create(m0a<SharedPreferences> preferencesProvider, m0a<RecentSearchSerializer> searchProvider) {
        return new SearchStateFactory(preferencesProvider, searchProvider);
    }

    /**
     * Static so callers that already hold both dependencies can build the factory without
     * providers.
     */
    public static GlobalSearchRecentsStore.Factory newInstance(SharedPreferences sharedPreferences, RecentSearchSerializer recentSearchSerializer) {
        return new GlobalSearchRecentsStore.Factory(sharedPreferences, recentSearchSerializer);
    }

    @Override
    public GlobalSearchRecentsStore.Factory get() {
        return newInstance(this.preferencesProvider.get(), this.searchProvider.get());
    }
}
