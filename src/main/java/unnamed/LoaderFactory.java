package unnamed;

import android.content.Context;

/**
 * Builds an AppIdentity from a Context and the AppProperties.
 */
public final class LoaderFactory implements Provider3<AppIdentity> {
    public final Provider2<Context> contextProvider;
    public final Provider2<AppProperties> propertiesProvider;

    public LoaderFactory(Provider2<Context> contextProvider, Provider2<AppProperties> propertiesProvider) {
        this.contextProvider = contextProvider;
        this.propertiesProvider = propertiesProvider;
    }

    public static LoaderFactory create(Provider2<Context> contextProvider, Provider2<AppProperties> propertiesProvider) {
        return new LoaderFactory(contextProvider, propertiesProvider);
    }

    public static AppIdentity provideInstance(Context context, AppProperties properties) {
        return new AppIdentity(context, properties);
    }

    @Override
    public AppIdentity get() {
        // Both providers are read on every call, and each call constructs a new AppIdentity.
        // Nothing is cached here.
        return provideInstance(this.contextProvider.get(), this.propertiesProvider.get());
    }
}
