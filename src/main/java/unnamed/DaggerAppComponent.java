/*
 * Builds the messenger's object graph from an Application and a MessengerConfigProvider, and hands
 * its objects out through AppComponent's accessors. builder() collects the two inputs, build()
 * checks both are set, and the constructor's initialize call wires one provider per object. Most
 * providers are wrapped in DoubleCheck, so each object is created on its first get and then shared
 * for the life of the component. Nested builders make call-screen, auth and activity components;
 * each keeps a reference to this component and reads its providers directly, so they share its
 * context, profile holder, launcher and trackers. Nothing is created until an accessor or a
 * dependent object first asks for it.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.yandex.messaging.internal.entities.message.calls.CallParams;
import com.yandex.messaging.internal.entities.message.calls.CallType;

import com.yandex.messaging.ui.auth.AuthBrick;
import com.yandex.messaging.ui.auth.AuthComponent;

import passport.PassportProvider;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/** The app component as Dagger writes it: scoped objects made once (DoubleCheck); the config unscoped. */
public final class DaggerAppComponent implements AppComponent {
    /**
     * Passed to each nested builder so the subcomponents can reach this component's private
     * provider fields.
     */
    private final DaggerAppComponent appComponent = this;

    /**
     * Both are InstanceFactory providers, which return the builder's inputs unchanged on every
     * get.
     */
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
        // The lambdas here read provider fields when they first run, not when they are written, so
        // their order of assignment does not matter for them. Factory create calls, like the next
        // two lines, take the field values now, so their inputs must already be assigned above.
        this.provideContextProvider = DoubleCheck.provider(() -> MessengerSdkModule.INSTANCE.provideContext(applicationProvider.get()));
        // Not wrapped in DoubleCheck, so this component keeps no single config instance; whether
        // repeated gets return the same object is left to the factory.
        this.provideSdkConfigProvider = MessengerSdkModule_ProvideSdkConfigFactory.create(configProviderProvider);
        // Receives provideContextProvider and provideSdkConfigProvider as they are at this point;
        // moving this above their assignments would hand the factory null fields.
        this.provideSdkComponentManagerProvider = DoubleCheck.provider(MessengerSdkModule_ProvideSdkComponentManagerFactory.create(provideContextProvider, provideSdkConfigProvider));
        this.provideMessagingActionLauncherProvider = DoubleCheck.provider(() -> MessengerSdkModule.INSTANCE.provideMessagingActionLauncher());
        // One delegate serves the whole app; the call screen's Store reaches this same instance to
        // call onResume.
        this.messengerActivityDelegateProvider = DoubleCheck.provider(MessengerActivityDelegate::new);
        this.provideConfigurationProvider = DoubleCheck.provider(() -> MessengerSdkModule.INSTANCE.provideConfiguration(provideContextProvider.get()));
        this.provideCoroutineScopesProvider = DoubleCheck.provider(() -> MessengerSdkModule.INSTANCE.provideCoroutineScopes());
        this.provideProfileHolderProvider = DoubleCheck.provider(() -> MessengerSdkModule.INSTANCE.provideProfileHolder(provideCoroutineScopesProvider.get()));
        this.workspaceInitializerProvider = DoubleCheck.provider(() -> new WorkspaceInitializer(provideContextProvider.get()));
        this.profilePreferencesProvider = DoubleCheck.provider(() -> new ProfilePreferences(provideContextProvider.get()));
        // The config is passed as a method reference, so the holder asks the provider for it when
        // needed rather than getting a value at construction.
        this.messengerEnvironmentHolderProvider = DoubleCheck.provider(() -> new MessengerEnvironmentHolder(provideContextProvider.get(), profilePreferencesProvider.get(), provideSdkConfigProvider::get));
        this.domikStateProvider = DoubleCheck.provider(() -> new DomikState(provideContextProvider.get(), provideCoroutineScopesProvider.get(), profilePreferencesProvider.get(), messengerEnvironmentHolderProvider.get(), workspaceInitializerProvider.get()));
        // LogoutController gets the ProfileManager provider itself, not an instance, and this
        // breaks the cycle. Building ProfileManager asks for the LogoutController, so calling get
        // on profileManagerProvider here would re-enter ProfileManager's construction. The field
        // is read when this lambda runs, after initialize has assigned it.
        this.logoutControllerProvider = DoubleCheck.provider(() -> new LogoutController(workspaceInitializerProvider.get(), profileManagerProvider));
        // Creating the manager first forces creation of the scopes, profile holder, domik state,
        // logout controller, environment holder, workspace initializer and SDK component manager,
        // along with the context they need, if none exist yet.
        this.profileManagerProvider = DoubleCheck.provider(() -> new ProfileManager(provideCoroutineScopesProvider.get(), provideProfileHolderProvider.get(), domikStateProvider.get(), logoutControllerProvider.get(), messengerEnvironmentHolderProvider.get(), workspaceInitializerProvider.get(), provideSdkComponentManagerProvider.get()));
        this.profileTrackerProvider = DoubleCheck.provider(() -> new ProfileTracker(provideProfileHolderProvider.get()));
        this.startupPerformanceTrackerProvider = DoubleCheck.provider(StartupPerformanceTracker::new);
        this.windowConfiguratorProvider = DoubleCheck.provider(WindowConfigurator::new);
    }

    /**
     * Each accessor delegates to its provider, so the DoubleCheck-backed ones return the same
     * instance on every call to this component.
     */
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

    /**
     * Returns a fresh builder on every call, so each activity gets its own component.
     */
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
    public LogoutController logoutController() {
        return logoutControllerProvider.get();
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

    /**
     * Builds a new ThemeProvider on each call; its lambda reads the SDK config through the
     * provider whenever the ThemeProvider asks, not once here.
     */
    @Override
    public ThemeProvider getThemeProvider() {
        return new ThemeProvider(() -> provideSdkConfigProvider.get());
    }

    /**
     * A new builder on every call; the resulting screen component is separate from any earlier
     * one.
     */
    @Override
    public ScreenComponent.ScreenComponentBuilder callComponentBuilder() {
        return new CallScreenComponentBuilder(appComponent);
    }

    /**
     * Collects the screen's inputs. Every setter except arguments rejects null at once with a
     * NullPointerException, and build throws IllegalStateException if any of the four required
     * inputs was never set. The arguments bundle may stay null.
     */
    private static final class CallScreenComponentBuilder implements ScreenComponent.ScreenComponentBuilder {
        private final DaggerAppComponent appComponent;
        private Bundle arguments;
        private Activity activity;
        private View rootView;
        private CallListener listener;
        private Dependencies permissionRequester;

        private CallScreenComponentBuilder(DaggerAppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public CallScreenComponentBuilder arguments(Bundle bundle) {
            this.arguments = bundle;
            return this;
        }

        @Override
        public CallScreenComponentBuilder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public CallScreenComponentBuilder rootView(View view) {
            this.rootView = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public CallScreenComponentBuilder listener(CallListener listener) {
            this.listener = Preconditions.checkNotNull(listener);
            return this;
        }

        @Override
        public CallScreenComponentBuilder permissionRequester(Dependencies permissionRequester) {
            this.permissionRequester = Preconditions.checkNotNull(permissionRequester);
            return this;
        }

        @Override
        public ScreenComponent build() {
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            Preconditions.checkBuilderRequirement(rootView, View.class);
            Preconditions.checkBuilderRequirement(listener, CallListener.class);
            Preconditions.checkBuilderRequirement(permissionRequester, Dependencies.class);
            // Nothing in the screen graph is built here; each provider in the new component
            // creates its object on first get.
            return new CallScreenComponentImpl(appComponent, arguments, activity, listener, permissionRequester);
        }
    }

    /**
     * The call screen's graph, for the current profile's signed-in user: the call's chat and what
     * the screen is to do come from the arguments (the call bundle), the call's state from the
     * user's CallsObservable, its actions go through the user's ChatActionDispatcher.
     */
    private static final class CallScreenComponentImpl implements ScreenComponent {
        private final Provider<Profile> profileProvider;
        private final Provider<UserComponent> userComponentProvider;
        private final Provider<ChatRequest> chatRequestProvider;
        private final Provider<DisplayChatObservable> displayChatObservableProvider;
        private final Provider<NavigationDelegate> navigationDelegateProvider;
        private final Provider<RemoteUserBrick> remoteUserBrickProvider;
        private final Provider<CallInfoView> callInfoViewProvider;
        private final Provider<DataStore> dataStoreProvider;
        private final Provider<CallScreen> callScreenProvider;
        private final Provider<Store> storeProvider;
        private final Provider<Presenter> presenterProvider;
        private final Provider<Router> routerProvider;
        private final Provider<ImageLoader> imageLoaderProvider;

        private CallScreenComponentImpl(DaggerAppComponent appComponent, Bundle arguments, Activity activity,
                CallListener listener, Dependencies permissionRequester) {
            // Throws NullPointerException with this message on the first get if no profile is
            // current. Because of DoubleCheck, the profile seen at that moment stays fixed for
            // this component even if the holder later switches.
            this.profileProvider = DoubleCheck.provider(() -> Preconditions.checkNotNull(
                    appComponent.provideProfileHolderProvider.get().getCurrentProfile(), "no current profile"));
            // The same check one level down: a profile whose holder has no user component fails
            // here, lazily, when the first object that needs it is built.
            this.userComponentProvider = DoubleCheck.provider(() -> Preconditions.checkNotNull(
                    profileProvider.get().getUserComponentHolder().getUserComponent(), "no signed-in user"));
            // The chat is read from the call bundle; a bundle that carries none fails on first
            // use.
            this.chatRequestProvider = DoubleCheck.provider(() -> Preconditions.checkNotNull(
                    CallBundleFactory.chatRequest(arguments), "the call's chat must be given"));
            this.displayChatObservableProvider = DoubleCheck.provider(() -> new DisplayChatObservable(activity, profileProvider.get()));
            // Maps the screen's navigation requests onto the caller's CallListener. Finishing
            // reports dismissal, and the after-call step opens feedback with the call's guid and
            // whether it had video.
            this.navigationDelegateProvider = DoubleCheck.provider(() -> new NavigationDelegate() {
                @Override
                public void finish() {
                    listener.onDismissed();
                }

                @Override
                public void openChat(ChatRequest chatRequest) {
                    listener.onOpenChat(chatRequest);
                }

                @Override
                public void navigateAfterCall(ChatRequest chatRequest, String callGuid, boolean hadVideo) {
                    listener.onOpenFeedback(chatRequest, callGuid, hadVideo);
                }
            });
            this.remoteUserBrickProvider = DoubleCheck.provider(() -> new RemoteUserBrick(activity, chatRequestProvider.get(), displayChatObservableProvider.get()));
            // Shares the same chat request and DisplayChatObservable instances as RemoteUserBrick,
            // because both come from scoped providers.
            this.callInfoViewProvider = DoubleCheck.provider(() -> new CallInfoView(activity, Clock.INSTANCE, chatRequestProvider.get(),
                    displayChatObservableProvider.get(), userComponentProvider.get().callsObservable()));
            // Actions go through the chatActionDispatcher of the profile's component and are bound
            // to this screen's chat request.
            this.dataStoreProvider = DoubleCheck.provider(() -> DataProviderFactory.newInstance(
                    profileProvider.get().getComponent().chatActionDispatcher(), chatRequestProvider.get()));
            this.callScreenProvider = DoubleCheck.provider(() -> {
                // For example, MAKE_OUTGOING with hadVideo false gives CallParams(AUDIO), and with
                // hadVideo true it gives CallParams(VIDEO); any other action passes null. The
                // arguments are read only on the first get.
                CallAction callAction = CallBundleFactory.getCallAction(arguments);
                // What to dial comes with the outgoing call; an incoming call brings its own.
                CallParams callParams = callAction == CallAction.MAKE_OUTGOING
                        ? new CallParams(CallBundleFactory.hadVideo(arguments) ? CallType.VIDEO : CallType.AUDIO)
                        : null;
                // userComponentProvider is scoped, so its three gets here return the same user
                // component. The OngoingMeetingInteractor is new for each CallScreen, which is
                // built once per component.
                return new CallScreen(activity, Clock.INSTANCE, permissionRequester, userComponentProvider.get().chatStorage(),
                        chatRequestProvider.get(), userComponentProvider.get().callsObservable(), navigationDelegateProvider.get(),
                        remoteUserBrickProvider.get(), callInfoViewProvider.get(), dataStoreProvider.get(), callParams, callAction,
                        new OngoingMeetingInteractor(userComponentProvider.get().meetingFeatures()));
            });
            // This Store has a single method; invoking it forwards to the app-wide activity
            // delegate's onResume.
            this.storeProvider = DoubleCheck.provider(() -> () -> appComponent.messengerActivityDelegateProvider.get().onResume());
            // Launches any requested action through the app-wide launcher, wrapping the source's
            // name in a new LaunchSource and passing false for both trailing flags.
            this.presenterProvider = DoubleCheck.provider(() -> (launchActivity, action, source) ->
                    appComponent.provideMessagingActionLauncherProvider.get().launch(launchActivity, action, new LaunchSource(source.getName()), false, false));
            // This graph is built anew for each profile (and each user), so it stays actual.
            this.routerProvider = DoubleCheck.provider(() -> statusListener -> {
                // Reports the status synchronously during subscription, before the subscription
                // object is returned.
                statusListener.invoke(ComponentStatus.ACTUAL);
                // No later updates are ever sent, so there is nothing for the caller to cancel.
                return Subscription.EMPTY;
            });
            // The screen's images (the chat's avatar) load with the bricks that show them: nothing to hold.
            this.imageLoaderProvider = DoubleCheck.provider(() -> () -> Subscription.EMPTY);
        }

        @Override
        public Store getStore() {
            return storeProvider.get();
        }

        @Override
        public Presenter getPresenter() {
            return presenterProvider.get();
        }

        @Override
        public Router getRouter() {
            return routerProvider.get();
        }

        @Override
        public ScreenInteractor.Delegate getInteractor() {
            // Returns a new delegate on each call, but every delegate hands out
            // callScreenProvider::get, so the CallScreen is built only when first requested and is
            // the same for all of them.
            return () -> callScreenProvider::get;
        }

        @Override
        public ImageLoader getImageLoader() {
            return imageLoaderProvider.get();
        }
    }

    @Override
    public AuthComponent.AuthComponentBuilder getAuthComponentBuilder() {
        // A new builder on each call, so each auth screen gets its own component.
        return new AuthComponentBuilderImpl(appComponent);
    }

    /**
     * The activity, the extras and the saved state are all required: null setters throw at once,
     * and build throws if any of them is unset.
     */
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
            // The brick is built once per component, on the first getBrick, with a new
            // PassportProvider over the app context and the shared profile holder.
            this.authBrickProvider = DoubleCheck.provider(() -> new AuthBrick(activity, savedState,
                    new PassportProvider(appComponent.provideContextProvider.get()), appComponent.provideProfileHolderProvider.get()));
        }

        @Override
        public AuthBrick getBrick() {
            return authBrickProvider.get();
        }
    }

    /**
     * Needs only the activity; build fails if it was not set.
     */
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
            // Each activity's tracker reports to the one StartupPerformanceTracker shared by the
            // whole app.
            this.activityTrackerProvider = DoubleCheck.provider(() -> new ActivityTracker(activity, appComponent.startupPerformanceTrackerProvider.get()));
        }

        @Override
        public ActivityTracker activityTracker() {
            return activityTrackerProvider.get();
        }
    }

    /**
     * Collects the app's two inputs. Both setters reject null, and build rejects inputs that were
     * never set. Each build makes a separate component with its own set of shared instances.
     */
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
