package unnamed;

import android.content.Context;
import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.core.announcing.AnnouncingHelper;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new AnnouncingHelper on every get(), taking each dependency from its provider
 * at that moment.
 */
public final class ContextComponentFactory implements Factory<AnnouncingHelper> {
    public final Provider<Context> contextProvider;
    public final Provider<Clock> storeProvider;
    public final Provider<AuthAnalyticsReporter2> clientProvider;

    public ContextComponentFactory(
            Provider<Context> contextProvider,
            Provider<Clock> storeProvider,
            Provider<AuthAnalyticsReporter2> clientProvider
    ) {
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
        this.clientProvider = clientProvider;
    }

    public static ContextComponentFactory create(
            Provider<Context> contextProvider,
            Provider<Clock> storeProvider,
            Provider<AuthAnalyticsReporter2> clientProvider
    ) {
        return new ContextComponentFactory(contextProvider, storeProvider, clientProvider);
    }

    /**
     * Builds from ready instances without going through the providers.
     */
    public static AnnouncingHelper newInstance(
            Context context,
            Clock store,
            AuthAnalyticsReporter2 client
    ) {
        return new AnnouncingHelper(context, store, client);
    }

    @Override
    public AnnouncingHelper get() {
        return newInstance(contextProvider.get(), storeProvider.get(), clientProvider.get());
    }
}
