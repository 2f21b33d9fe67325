package unnamed;

import com.yandex.messaging.internal.search.SearchRequester;

/**
 * Every get() creates a new SearchRequester; nothing is cached.
 */
public final class SearchProviderFactory implements Provider3<SearchRequester> {
    public final Provider2<ComponentScopeManager> providerProvider;

    public SearchProviderFactory(Provider2<ComponentScopeManager> provider) {
        this.providerProvider = provider;
    }

    @Override
    public SearchRequester get() {
        // The provider is queried on each get, not at construction.
        return createInstance(this.providerProvider.get());
    }

    public static SearchProviderFactory create(Provider2<ComponentScopeManager> provider) {
        return new SearchProviderFactory(provider);
    }

    public static SearchRequester createInstance(ComponentScopeManager componentBinder) {
        return new SearchRequester(componentBinder);
    }
}
