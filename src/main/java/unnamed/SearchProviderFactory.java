/*
 * Dagger factory that builds a new SearchRequester from the ComponentScopeManager its provider
 * supplies.
 */
package unnamed;

import com.yandex.messaging.internal.search.SearchRequester;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchProviderFactory implements Factory<SearchRequester> {
    public final Provider<ComponentScopeManager> providerProvider;

    public SearchProviderFactory(Provider<ComponentScopeManager> provider) {
        this.providerProvider = provider;
    }

    @Override
    public SearchRequester get() {
        // get asks the provider on every call and caches nothing here, so each call yields a new
        // SearchRequester.
        return createInstance(this.providerProvider.get());
    }

    public static SearchProviderFactory create(Provider<ComponentScopeManager> provider) {
        return new SearchProviderFactory(provider);
    }

    /**
     * Lets callers build a requester directly from a manager, bypassing the provider.
     */
    public static SearchRequester createInstance(ComponentScopeManager componentBinder) {
        return new SearchRequester(componentBinder);
    }
}
