/*
 * Factory that creates a new AppIdentity on every get, reading the Context and PassportProperties
 * from their providers at that time. The static provideInstance does the construction and can also
 * be called directly with plain values.
 */
package unnamed;

import com.yandex.passport.internal.properties.PassportProperties;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

/**
 * Builds an AppIdentity from a Context and the PassportProperties.
 */
public final class LoaderFactory implements Factory<AppIdentity> {
    public final Provider<Context> contextProvider;
    public final Provider<PassportProperties> propertiesProvider;

    public LoaderFactory(Provider<Context> contextProvider, Provider<PassportProperties> propertiesProvider) {
        this.contextProvider = contextProvider;
        this.propertiesProvider = propertiesProvider;
    }

    public static LoaderFactory create(Provider<Context> contextProvider, Provider<PassportProperties> propertiesProvider) {
        return new LoaderFactory(contextProvider, propertiesProvider);
    }

    public static AppIdentity provideInstance(Context context, PassportProperties properties) {
        return new AppIdentity(context, properties);
    }

    @Override
    public AppIdentity get() {
        // Providers are read in argument order, context first, and neither value is cached between
        // calls.
        return provideInstance(this.contextProvider.get(), this.propertiesProvider.get());
    }
}
