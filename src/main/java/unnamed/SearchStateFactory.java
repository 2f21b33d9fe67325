/*
 * Dagger factory for GlobalSearchRecentsStore.Factory. Each get() fetches SharedPreferences and a
 * RecentSearchSerializer from their providers and builds a new GlobalSearchRecentsStore.Factory
 * from them. No instance is cached in this class.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.SharedPreferences;

import com.yandex.messaging.internal.search.RecentSearchSerializer;

public final class SearchStateFactory implements Factory<GlobalSearchRecentsStore.Factory> {
    public final Provider<SharedPreferences> preferencesProvider;
    public final Provider<RecentSearchSerializer> searchProvider;

    public SearchStateFactory(Provider<SharedPreferences> preferencesProvider, Provider<RecentSearchSerializer> searchProvider) {
        this.preferencesProvider = preferencesProvider;
        this.searchProvider = searchProvider;
    }

    /**
     * Static entry point that only stores the two providers; nothing is fetched until get() is
     * called.
     */
    public static SearchStateFactory create(Provider<SharedPreferences> preferencesProvider, Provider<RecentSearchSerializer> searchProvider) {
        return new SearchStateFactory(preferencesProvider, searchProvider);
    }

    /**
     * Builds the factory straight from ready values, bypassing the providers; get() calls it with
     * values fetched from them.
     */
    public static GlobalSearchRecentsStore.Factory newInstance(SharedPreferences sharedPreferences, RecentSearchSerializer recentSearchSerializer) {
        return new GlobalSearchRecentsStore.Factory(sharedPreferences, recentSearchSerializer);
    }

    @Override
    public GlobalSearchRecentsStore.Factory get() {
        return newInstance(this.preferencesProvider.get(), this.searchProvider.get());
    }
}
