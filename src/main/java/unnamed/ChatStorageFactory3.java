/*
 * Factory that builds a new ChatStorage on each get() from six providers. get() resolves every
 * provider at call time; the clock is the exception, passed as a Lazy from DoubleCheck.lazy
 * instead of being resolved at once. newInstance can also be called directly with ready values.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Looper;

public final class ChatStorageFactory3 implements Factory<ChatStorage> {
    public final Provider<Looper> looperProvider;
    public final Provider<SharedPreferences> preferencesProvider;
    public final Provider<Clock> clockProvider;
    public final Provider<Storage> storageProvider;
    public final Provider<Analytics2> cacheProvider;
    /**
     * Has the same type as preferencesProvider, so swapping the two still compiles. Argument order
     * in create, the constructor and newInstance is the only thing that keeps them apart.
     */
    public final Provider<SharedPreferences> secondaryPreferencesProvider;

    public ChatStorageFactory3(Provider<Looper> looperProvider, Provider<SharedPreferences> preferencesProvider, Provider<Clock> clockProvider, Provider<Storage> storageProvider, Provider<Analytics2> cacheProvider, Provider<SharedPreferences> secondaryPreferencesProvider) {
        this.looperProvider = looperProvider;
        this.preferencesProvider = preferencesProvider;
        this.clockProvider = clockProvider;
        this.storageProvider = storageProvider;
        this.cacheProvider = cacheProvider;
        this.secondaryPreferencesProvider = secondaryPreferencesProvider;
    }

    public static ChatStorageFactory3 create(Provider<Looper> looperProvider, Provider<SharedPreferences> preferencesProvider, Provider<Clock> clockProvider, Provider<Storage> storageProvider, Provider<Analytics2> cacheProvider, Provider<SharedPreferences> secondaryPreferencesProvider) {
        return new ChatStorageFactory3(looperProvider, preferencesProvider, clockProvider, storageProvider, cacheProvider, secondaryPreferencesProvider);
    }

    public static ChatStorage newInstance(Looper looper, SharedPreferences preferences, Lazy<Clock> clock, Storage storage, Analytics2 cache, SharedPreferences secondaryPreferences) {
        return new ChatStorage(looper, preferences, clock, storage, cache, secondaryPreferences);
    }

    @Override
    public ChatStorage get() {
        // Values are passed in constructor order; the clock is deferred through DoubleCheck.lazy
        // rather than read from clockProvider here.
        return newInstance(looperProvider.get(), preferencesProvider.get(), DoubleCheck.lazy(clockProvider), storageProvider.get(), cacheProvider.get(), secondaryPreferencesProvider.get());
    }
}
