/*
 * Dagger factory that builds the SdkComponentManager through the module's provider method, taking
 * the context and the config from their providers.
 */
package unnamed;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MessengerSdkModule_ProvideSdkComponentManagerFactory implements Factory<SdkComponentManager> {
    public final Provider<Context> contextProvider;
    public final Provider<MessengerSdkConfig> configProvider;

    public MessengerSdkModule_ProvideSdkComponentManagerFactory(Provider<Context> contextProvider, Provider<MessengerSdkConfig> configProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    public static MessengerSdkModule_ProvideSdkComponentManagerFactory create(Provider<Context> contextProvider, Provider<MessengerSdkConfig> configProvider) {
        return new MessengerSdkModule_ProvideSdkComponentManagerFactory(contextProvider, configProvider);
    }

    /**
     * The static entry lets callers pass the values directly; Preconditions rejects a null result
     * from the module.
     */
    public static SdkComponentManager provideSdkComponentManager(Context context, MessengerSdkConfig config) {
        return Preconditions.checkNotNullFromProvides(MessengerSdkModule.INSTANCE.provideSdkComponentManager(context, config));
    }

    @Override
    public SdkComponentManager get() {
        // Nothing is cached: each get calls both providers and builds a new manager from what they
        // return.
        return provideSdkComponentManager(this.contextProvider.get(), this.configProvider.get());
    }
}
