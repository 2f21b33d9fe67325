package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.yandex.messaging.ui.auth.AuthBrick;
import com.yandex.messaging.ui.auth.AuthComponent;

import passport.PassportProvider;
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
    private Provider<MessengerActivityDelegate> messengerActivityDelegateProvider;
    private Provider<MessengerConfiguration> provideConfigurationProvider;
    private Provider<CoroutineScopes> provideCoroutineScopesProvider;
    private Provider<ProfileHolder> provideProfileHolderProvider;
    private Provider<WorkspaceInitializer> workspaceInitializerProvider;
    private Provider<ProfilePreferences> profilePreferencesProvider;
    private Provider<MessengerEnvironmentHolder> messengerEnvironmentHolderProvider;
    private Provider<DomikState> domikStateProvider;
    private Provider<LogoutController> logoutControllerProvider;
    private Provider<ProfileManager> profileManagerProvider;
    private Provider<ProfileTracker> profileTrackerProvider;
    private Provider<StartupPerformanceTracker> startupPerformanceTrackerProvider;
    private Provider<WindowConfigurator> windowConfiguratorProvider;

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
        this.messengerActivityDelegateProvider = DoubleCheck.provider(MessengerActivityDelegate::new);
        this.provideConfigurationProvider = DoubleCheck.provider(() -> MessengerSdkModule.INSTANCE.provideConfiguration(provideContextProvider.get()));
        this.provideCoroutineScopesProvider = DoubleCheck.provider(() -> MessengerSdkModule.INSTANCE.provideCoroutineScopes());
        this.provideProfileHolderProvider = DoubleCheck.provider(() -> MessengerSdkModule.INSTANCE.provideProfileHolder(provideCoroutineScopesProvider.get()));
        this.workspaceInitializerProvider = DoubleCheck.provider(() -> new WorkspaceInitializer(provideContextProvider.get()));
        this.profilePreferencesProvider = DoubleCheck.provider(() -> new ProfilePreferences(provideContextProvider.get()));
        this.messengerEnvironmentHolderProvider = DoubleCheck.provider(() -> new MessengerEnvironmentHolder(provideContextProvider.get(), profilePreferencesProvider.get(), provideSdkConfigProvider::get));
        this.domikStateProvider = DoubleCheck.provider(() -> new DomikState(provideContextProvider.get(), provideCoroutineScopesProvider.get(), profilePreferencesProvider.get(), messengerEnvironmentHolderProvider.get(), workspaceInitializerProvider.get()));
        this.logoutControllerProvider = DoubleCheck.provider(() -> new LogoutController(workspaceInitializerProvider.get()));
        this.profileManagerProvider = DoubleCheck.provider(() -> new ProfileManager(provideCoroutineScopesProvider.get(), provideProfileHolderProvider.get(), domikStateProvider.get(), logoutControllerProvider.get(), messengerEnvironmentHolderProvider.get(), workspaceInitializerProvider.get(), provideSdkComponentManagerProvider.get()));
        this.profileTrackerProvider = DoubleCheck.provider(() -> new ProfileTracker(provideProfileHolderProvider.get()));
        this.startupPerformanceTrackerProvider = DoubleCheck.provider(StartupPerformanceTracker::new);
        this.windowConfiguratorProvider = DoubleCheck.provider(WindowConfigurator::new);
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

    @Override
    public MessengerActivityDelegate activityDelegate() {
        return messengerActivityDelegateProvider.get();
    }

    @Override
    public ActivityScopeComponent.Builder activityScopeBuilder() {
        return new ActivityScopeComponentBuilder(appComponent);
    }

    @Override
    public MessengerConfiguration configuration() {
        return provideConfigurationProvider.get();
    }

    @Override
    public CoroutineScopes coroutineScopes() {
        return provideCoroutineScopesProvider.get();
    }

    @Override
    public ProfileHolder profileHolder() {
        return provideProfileHolderProvider.get();
    }

    @Override
    public ProfileManager profileManager() {
        return profileManagerProvider.get();
    }

    @Override
    public ProfileTracker profileTracker() {
        return profileTrackerProvider.get();
    }

    @Override
    public StartupPerformanceTracker startupPerformanceTracker() {
        return startupPerformanceTrackerProvider.get();
    }

    @Override
    public WindowConfigurator windowConfigurator() {
        return windowConfiguratorProvider.get();
    }

    @Override
    public ThemeProvider getThemeProvider() {
        return new ThemeProvider(() -> provideSdkConfigProvider.get());
    }

    @Override
    public AuthComponent.AuthComponentBuilder getAuthComponentBuilder() {
        return new AuthComponentBuilderImpl(appComponent);
    }

    private static final class AuthComponentBuilderImpl implements AuthComponent.AuthComponentBuilder {
        private final DaggerAppComponent appComponent;
        private Activity activity;
        private Bundle extras;
        private Bundle savedState;

        private AuthComponentBuilderImpl(DaggerAppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AuthComponentBuilderImpl setActivity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public AuthComponentBuilderImpl setExtras(Bundle bundle) {
            this.extras = Preconditions.checkNotNull(bundle);
            return this;
        }

        @Override
        public AuthComponentBuilderImpl setSavedState(Bundle bundle) {
            this.savedState = Preconditions.checkNotNull(bundle);
            return this;
        }

        @Override
        public AuthComponent build() {
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            Preconditions.checkBuilderRequirement(extras, Bundle.class);
            Preconditions.checkBuilderRequirement(savedState, Bundle.class);
            return new AuthComponentImpl(appComponent, activity, savedState);
        }
    }

    private static final class AuthComponentImpl implements AuthComponent {
        private final Provider<AuthBrick> authBrickProvider;

        private AuthComponentImpl(DaggerAppComponent appComponent, Activity activity, Bundle savedState) {
            this.authBrickProvider = DoubleCheck.provider(() -> new AuthBrick(activity, savedState,
                    new PassportProvider(appComponent.provideContextProvider.get()), appComponent.provideProfileHolderProvider.get()));
        }

        @Override
        public AuthBrick getBrick() {
            return authBrickProvider.get();
        }
    }

    private static final class ActivityScopeComponentBuilder implements ActivityScopeComponent.Builder {
        private final DaggerAppComponent appComponent;
        private Activity activity;

        private ActivityScopeComponentBuilder(DaggerAppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ActivityScopeComponentBuilder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ActivityScopeComponent build() {
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityScopeComponentImpl(appComponent, activity);
        }
    }

    private static final class ActivityScopeComponentImpl implements ActivityScopeComponent {
        private final Provider<ActivityTracker> activityTrackerProvider;

        private ActivityScopeComponentImpl(DaggerAppComponent appComponent, Activity activity) {
            this.activityTrackerProvider = DoubleCheck.provider(() -> new ActivityTracker(activity, appComponent.startupPerformanceTrackerProvider.get()));
        }

        @Override
        public ActivityTracker activityTracker() {
            return activityTrackerProvider.get();
        }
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
