package unnamed;

import android.app.Application;
import android.content.Context;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/** The app component as Dagger writes it: scoped objects made once (DoubleCheck); the config unscoped. */
public final class DaggerAppComponent implements AppComponent {
    private final DaggerAppComponent appComponent = this;

    private Provider<Application> applicationProvider;
    private Provider<MessengerConfigProvider> configProviderProvider;
    private Provider<Context> provideContextProvider;
    private Provider<MessengerSdkConfig> provideSdkConfigProvider;
    private Provider<SdkComponentManager> provideSdkComponentManagerProvider;
    private Provider<MessagingActionLauncher> provideMessagingActionLauncherProvider;

    private DaggerAppComponent(Application application, MessengerConfigProvider configProvider) {
        initialize(application, configProvider);
    }

    public static AppComponent.Builder builder() {
        return new Builder();
    }

    private void initialize(final Application application, final MessengerConfigProvider configProvider) {
        this.applicationProvider = InstanceFactory.create(application);
        this.configProviderProvider = InstanceFactory.create(configProvider);
        this.provideContextProvider = DoubleCheck.provider(() -> MessengerSdkModule.INSTANCE.provideContext(applicationProvider.get()));
        this.provideSdkConfigProvider = MessengerSdkModule_ProvideSdkConfigFactory.create(configProviderProvider);
        this.provideSdkComponentManagerProvider = DoubleCheck.provider(MessengerSdkModule_ProvideSdkComponentManagerFactory.create(provideContextProvider, provideSdkConfigProvider));
        this.provideMessagingActionLauncherProvider = DoubleCheck.provider(() -> MessengerSdkModule.INSTANCE.provideMessagingActionLauncher());
    }

    @Override
    public Context context() {
        return provideContextProvider.get();
    }

    @Override
    public MessengerSdkConfig sdkConfig() {
        return provideSdkConfigProvider.get();
    }

    @Override
    public SdkComponentManager sdkComponentManager() {
        return provideSdkComponentManagerProvider.get();
    }

    @Override
    public MessagingActionLauncher messagingActionLauncher() {
        return provideMessagingActionLauncherProvider.get();
    }

    private static final class Builder implements AppComponent.Builder {
        private Application application;
        private MessengerConfigProvider configProvider;

        @Override
        public Builder application(Application application) {
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        @Override
        public Builder configProvider(MessengerConfigProvider configProvider) {
            this.configProvider = Preconditions.checkNotNull(configProvider);
            return this;
        }

        @Override
        public AppComponent build() {
            Preconditions.checkBuilderRequirement(application, Application.class);
            Preconditions.checkBuilderRequirement(configProvider, MessengerConfigProvider.class);
            return new DaggerAppComponent(application, configProvider);
        }
    }
}
