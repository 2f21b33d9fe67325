/*
 * Builds BannerSeenTracker instances for a Dagger graph. The five providers are held unchanged,
 * and each get() takes one value from every provider and passes them to newInstance in the order
 * the BannerSeenTracker constructor expects.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Looper;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppSessionFactory implements Factory<BannerSeenTracker> {
    public final Provider<ProfileRemovedDispatcher> profileRemovedDispatcherProvider;
    public final Provider<CoroutineScopes> coroutineScopesProvider;
    public final Provider<ChatStorage> chatStorageProvider;
    public final Provider<SharedPreferences> sharedPreferencesProvider;
    public final Provider<Looper> looperProvider;

    /**
     * Providers are only stored here. None is asked for a value until get() runs, so building the
     * factory creates no dependencies.
     */
    public AppSessionFactory(Provider<ProfileRemovedDispatcher> provider, Provider<CoroutineScopes> provider2, Provider<ChatStorage> provider3, Provider<SharedPreferences> provider4, Provider<Looper> provider5) {
        this.profileRemovedDispatcherProvider = provider;
        this.coroutineScopesProvider = provider2;
        this.chatStorageProvider = provider3;
        this.sharedPreferencesProvider = provider4;
        this.looperProvider = provider5;
    }

    public static AppSessionFactory create(Provider<ProfileRemovedDispatcher> provider, Provider<CoroutineScopes> provider2, Provider<ChatStorage> provider3, Provider<SharedPreferences> provider4, Provider<Looper> provider5) {
        return new AppSessionFactory(provider, provider2, provider3, provider4, provider5);
    }

    /**
     * Static path for callers that already hold the five dependencies and skip the providers. The
     * arguments are passed straight through, so their order must match the BannerSeenTracker
     * constructor.
     */
    public static BannerSeenTracker newInstance(ProfileRemovedDispatcher profileRemovedDispatcher, CoroutineScopes coroutineScopes, ChatStorage chatStorage, SharedPreferences sharedPreferences, Looper looper) {
        return new BannerSeenTracker(profileRemovedDispatcher, coroutineScopes, chatStorage, sharedPreferences, looper);
    }

    @Override
    public BannerSeenTracker get() {
        // Nothing is cached, so each call builds a new BannerSeenTracker. Whether the dependencies
        // are shared between calls depends only on what each provider returns from get().
        return newInstance(this.profileRemovedDispatcherProvider.get(), this.coroutineScopesProvider.get(), this.chatStorageProvider.get(), this.sharedPreferencesProvider.get(), this.looperProvider.get());
    }
}
