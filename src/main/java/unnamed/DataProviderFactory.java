/*
 * Supplies a new DataStore on each get call, built from one value taken from each of two injected
 * providers, ChatActionDispatcher first and then ChatRequest; newInstance builds one from given
 * values without any provider.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DataProviderFactory implements Factory<DataStore> {
    public final Provider<ChatActionDispatcher> firstProvider;
    public final Provider<ChatRequest> secondProvider;

    public DataProviderFactory(Provider<ChatActionDispatcher> provider, Provider<ChatRequest> provider2) {
        firstProvider = provider;
        secondProvider = provider2;
    }

    public static DataProviderFactory create(Provider<ChatActionDispatcher> provider, Provider<ChatRequest> provider2) {
        return new DataProviderFactory(provider, provider2);
    }

    @Override
    public DataStore get() {
        // No instance is cached between calls.
        return newInstance(firstProvider.get(), secondProvider.get());
    }

    public static DataStore newInstance(ChatActionDispatcher chatActionDispatcher, ChatRequest chatRequest) {
        return new DataStore(chatActionDispatcher, chatRequest);
    }
}
