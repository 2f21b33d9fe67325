/*
 * Dagger factory for SsoDisabledPolicy. get() takes the properties and the flag resolver chain
 * from their providers and hands them to newInstance, which passes them to the policy's
 * constructor in that order. create is the static equivalent of the constructor.
 */
package unnamed;

import com.yandex.passport.internal.properties.PassportProperties;
import com.yandex.passport.internal.flags.FlagResolverChain;
import com.yandex.passport.internal.sso.SsoDisabledPolicy;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider of the SSO switch (SsoDisabledPolicy: the properties decide, else the turn_sso_off flag); each get() builds a new one.
 */
public final class SsoDisablerFactory implements Factory<SsoDisabledPolicy> {
    public final Provider<PassportProperties> propertiesProvider;
    /**
     * Like the properties provider, this is read anew on each get(), so a policy sees whatever
     * chain the binding returns at that time.
     */
    public final Provider<FlagResolverChain> flagRepositoryProvider;

    public SsoDisablerFactory(Provider<PassportProperties> propertiesProvider, Provider<FlagResolverChain> flagRepositoryProvider) {
        this.propertiesProvider = propertiesProvider;
        this.flagRepositoryProvider = flagRepositoryProvider;
    }

    public static SsoDisablerFactory create(Provider<PassportProperties> propertiesProvider, Provider<FlagResolverChain> flagRepositoryProvider) {
        return new SsoDisablerFactory(propertiesProvider, flagRepositoryProvider);
    }

    /**
     * No checks are made here: both arguments go straight to the constructor.
     */
    public static SsoDisabledPolicy newInstance(PassportProperties properties, FlagResolverChain flagRepository) {
        return new SsoDisabledPolicy(properties, flagRepository);
    }

    @Override
    public SsoDisabledPolicy get() {
        return newInstance(this.propertiesProvider.get(), this.flagRepositoryProvider.get());
    }
}
