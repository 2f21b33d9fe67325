/*
 * Dagger factory that turns the injected properties into a MasterCredentialsProvider. The
 * properties provider is read only inside get(), so each get() builds a new
 * MasterCredentialsProvider around whatever properties the provider returns at that moment.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.properties.PassportProperties;

/**
 * Dagger factory of the MasterCredentialsProvider of the properties.
 */
public final class MasterCredentialsModule implements Factory<MasterCredentialsProvider> {
    private final Provider<PassportProperties> propertiesProvider;

    public MasterCredentialsModule(Provider<PassportProperties> propertiesProvider) {
        this.propertiesProvider = propertiesProvider;
    }

    public static MasterCredentialsModule create(Provider<PassportProperties> propertiesProvider) {
        return new MasterCredentialsModule(propertiesProvider);
    }

    @Override
    public MasterCredentialsProvider get() {
        return newInstance(propertiesProvider.get());
    }

    /**
     * Builds the provider directly from properties, without a Provider; get() goes through here as
     * well.
     */
    public static MasterCredentialsProvider newInstance(PassportProperties properties) {
        return new MasterCredentialsProvider(properties);
    }
}
