/*
 * Dagger factory for MessengerSdkConfig: each get takes the MessengerConfigProvider from its
 * provider and has the module build the config from it.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MessengerSdkModule_ProvideSdkConfigFactory implements Factory<MessengerSdkConfig> {
    public final Provider<MessengerConfigProvider> configProvider;

    public MessengerSdkModule_ProvideSdkConfigFactory(Provider<MessengerConfigProvider> configProvider) {
        this.configProvider = configProvider;
    }

    public static MessengerSdkModule_ProvideSdkConfigFactory create(Provider<MessengerConfigProvider> configProvider) {
        return new MessengerSdkModule_ProvideSdkConfigFactory(configProvider);
    }

    /**
     * A null config from buildConfig fails here through Preconditions and does not reach the
     * graph.
     */
    public static MessengerSdkConfig provideSdkConfig(MessengerConfigProvider configProvider) {
        return Preconditions.checkNotNullFromProvides(MessengerSdkModule.INSTANCE.provideSdkConfig(configProvider));
    }

    @Override
    public MessengerSdkConfig get() {
        return provideSdkConfig(this.configProvider.get());
    }
}
