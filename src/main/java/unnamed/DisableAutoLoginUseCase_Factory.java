/*
 * Supplies DisableAutoLoginUseCase to the Dagger graph: two providers are kept, and each get()
 * takes the dispatchers, then the preference storage, and builds a new use case through
 * newInstance.
 */
package unnamed;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.storage.PreferenceStorage;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider for DisableAutoLoginUseCase. Each get() builds a new instance.
 */
public final class DisableAutoLoginUseCase_Factory implements Factory<DisableAutoLoginUseCase> {
    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    /**
     * The use case writes the auto-login flags through this storage, so each use case built here
     * writes to whatever instance the provider supplies.
     */
    private final Provider<PreferenceStorage> preferenceStorageProvider;

    public DisableAutoLoginUseCase_Factory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<PreferenceStorage> preferenceStorageProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.preferenceStorageProvider = preferenceStorageProvider;
    }

    public static DisableAutoLoginUseCase_Factory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<PreferenceStorage> preferenceStorageProvider) {
        return new DisableAutoLoginUseCase_Factory(coroutineDispatchersProvider, preferenceStorageProvider);
    }

    /**
     * For building without providers; the dispatchers come first, as in the use case's
     * constructor, which passes their io dispatcher to its base.
     */
    public static DisableAutoLoginUseCase newInstance(CoroutineScopes coroutineDispatchers, PreferenceStorage preferenceStorage) {
        return new DisableAutoLoginUseCase(coroutineDispatchers, preferenceStorage);
    }

    @Override
    public DisableAutoLoginUseCase get() {
        return newInstance(coroutineDispatchersProvider.get(), preferenceStorageProvider.get());
    }
}
