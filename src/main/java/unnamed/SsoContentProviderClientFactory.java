/*
 * Dagger factory whose get() fetches a Context from its provider and wraps it in a new
 * SsoContentProviderClient through newInstance; create is the static twin of the constructor.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.content.Context;
import com.yandex.passport.internal.sso.SsoContentProviderClient;

/**
 * Dagger factory of the client of the other applications' SSO content providers (SsoContentProviderClient takes the application context only).
 */
public final class SsoContentProviderClientFactory implements Factory<SsoContentProviderClient> {
    private final Provider<Context> contextProvider;

    public SsoContentProviderClientFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static SsoContentProviderClientFactory create(Provider<Context> contextProvider) {
        return new SsoContentProviderClientFactory(contextProvider);
    }

    @Override
    public SsoContentProviderClient get() {
        // The context is read from the provider on each call, so every client gets whatever
        // Context that binding supplies at that moment.
        return newInstance(contextProvider.get());
    }

    public static SsoContentProviderClient newInstance(Context context) {
        return new SsoContentProviderClient(context);
    }
}
