/*
 * Builds the objects one profile needs and hands them out lazily. Most providers set up in
 * initialize run their factory on the first get and then return that same object, so nothing is
 * built until an accessor or another provider asks for it. The database, API, user component and
 * account session all depend on the context and profile given to the builder. A nested builder
 * makes the call service's component on top of this one. close ends the session, and cancels the
 * coroutine scope and closes the database only if those were ever made; two flags set inside their
 * factories track this.
 */
package unnamed;

import android.content.Context;
import com.squareup.moshi.Moshi;
import com.yandex.messaging.internal.storage.AppDatabaseRoom;
import java.io.File;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import passport.PassportProvider;

/** The profile component as Dagger writes it: one of each object per profile (DoubleCheck). */
public final class DaggerMessengerProfileComponent implements MessengerProfileComponent {
    /**
     * Passed to each call service builder, so its component reads this component's providers.
     */
    private final DaggerMessengerProfileComponent messengerProfileComponent = this;

    private Provider<Context> contextProvider;
    private Provider<Profile> profileProvider;
    private Provider<PassportProvider> passportProvider;
    private Provider<File> provideProfileDirectoryProvider;
    private Provider<Moshi> provideMoshiProvider;
    private Provider<AppDatabaseRoom> provideAppDatabaseProvider;
    private Provider<kotlin.jvm.functions.Function0<AuthToken>> provideAuthTokenProvider;
    private Provider<MessengerApi> provideMessengerApiProvider;
    private Provider<ImageManager> imageManagerProvider;
    private Provider<ChatEventHub> provideChatEventHubProvider;
    private Provider<ContactsStorage> provideContactsStorageProvider;
    private Provider<UserComponent> provideUserComponentProvider;
    private Provider<ProfileAccountSession> profileAccountSessionProvider;
    private Provider<ChatScopeBridge> chatScopeBridgeProvider;
    private Provider<BackendConfigController> backendConfigControllerProvider;
    private Provider<kotlinx.coroutines.CoroutineScope> profileCoroutineScopeProvider;
    private Provider<BackendConfigBridge> backendConfigBridgeProvider;
    private Provider<ActionsHolder> actionsHolderProvider;
    private Provider<com.yandex.messaging.internal.pending.PendingMessageQueue> pendingMessageQueueProvider;
    private Provider<ChatActionDispatcher> chatActionDispatcherProvider;
    /**
     * Set inside the scope's factory, so close cancels the scope only if something created it and
     * never creates one just to cancel it. It is volatile so that close, on whatever thread it
     * runs, sees the write.
     */
    private volatile boolean scopeMade;
    /**
     * Set by the database factory before the module opens the storage. close checks it, so a
     * profile whose storage was never touched does not open the storage only to close it.
     */
    private volatile boolean databaseOpened;

    /**
     * Only the builder calls this, and only after checking that both inputs are present.
     */
    private DaggerMessengerProfileComponent(Context context, Profile profile) {
        initialize(context, profile);
    }

    public static MessengerProfileComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Only wires providers: no factory runs here. Each lambda reads the fields when it is first
     * called, not when it is written, so a provider may name one assigned further down as long as
     * no get happens before initialize returns.
     */
    private void initialize(final Context context, final Profile profile) {
        this.contextProvider = InstanceFactory.create(context);
        this.profileProvider = InstanceFactory.create(profile);
        this.passportProvider = DoubleCheck.provider(() -> new PassportProvider(contextProvider.get()));
        // The directory depends on both the context and the profile, and is passed to both the
        // database and the API factories.
        this.provideProfileDirectoryProvider = DoubleCheck.provider(() -> MessengerProfileModule.INSTANCE.provideProfileDirectory(contextProvider.get(), profileProvider.get()));
        this.provideMoshiProvider = DoubleCheck.provider(() -> MessengerProfileModule.INSTANCE.provideMoshi());
        this.provideAppDatabaseProvider = DoubleCheck.provider(() -> {
            databaseOpened = true;
            return MessengerProfileModule.INSTANCE.provideAppDatabase(contextProvider.get(), provideProfileDirectoryProvider.get(), provideMoshiProvider.get());
        });
        // The token source is built once from the passport and shared by the API and the sync
        // controller.
        this.provideAuthTokenProvider = DoubleCheck.provider(() -> MessengerProfileModule.INSTANCE.provideAuthToken(passportProvider.get()));
        this.provideMessengerApiProvider = DoubleCheck.provider(() -> MessengerProfileModule.INSTANCE.provideMessengerApi(provideMoshiProvider.get(), provideAuthTokenProvider.get(), profileProvider.get().getAppDispatchers().getLogicLooper(),
                provideProfileDirectoryProvider.get()));
        // The image manager gets a method reference, not the API, so building it does not build
        // the API; the API is made on the manager's first call through that reference.
        this.imageManagerProvider = DoubleCheck.provider(() -> new ImageManager(contextProvider.get(), provideMessengerApiProvider::get));
        this.provideChatEventHubProvider = DoubleCheck.provider(() -> MessengerProfileModule.INSTANCE.provideChatEventHub(profileProvider.get()));
        this.provideContactsStorageProvider = DoubleCheck.provider(() -> MessengerProfileModule.INSTANCE.provideContactsStorage(provideAppDatabaseProvider.get()));
        // Getting the user component builds its sync controller inline, so that controller is made
        // once together with it and no other provider here returns it. The contacts storage is
        // fetched twice, but the memoizing provider returns the same object both times.
        this.provideUserComponentProvider = DoubleCheck.provider(() -> MessengerProfileModule.INSTANCE.provideUserComponent(contextProvider.get(), profileProvider.get(), provideAppDatabaseProvider.get(), provideMessengerApiProvider.get(), provideChatEventHubProvider.get(),
                MessengerProfileModule.INSTANCE.provideSyncController(contextProvider.get(), profileProvider.get(), provideAppDatabaseProvider.get(), provideMessengerApiProvider.get(), provideMoshiProvider.get(), provideAuthTokenProvider.get(), provideChatEventHubProvider.get(),
                        provideContactsStorageProvider.get()), provideContactsStorageProvider.get()));
        // The session gets the user component's provider rather than the component itself. The
        // user component, with its database and API, is therefore built only when the session asks
        // for it.
        this.profileAccountSessionProvider = DoubleCheck.provider(() -> new ProfileAccountSession(profileProvider.get(), passportProvider.get(), provideUserComponentProvider));
        // The chats and a chat's messages are read from the profile's storage.
        this.chatScopeBridgeProvider = DoubleCheck.provider(() -> profileProvider.get().chatScopeBridge(
                new PersistentChatReaderImpl(provideAppDatabaseProvider.get()),
                chat -> new ChatReader.OfStorage(chat, provideAppDatabaseProvider.get(), provideMoshiProvider.get())));
        // Not memoized: each get asks the profile again, so the bridge sees whatever controller
        // the profile holds at that moment.
        this.backendConfigControllerProvider = () -> profileProvider.get().getBackendConfigController();
        // SupervisorJob keeps one failed child coroutine from cancelling the others; the
        // coroutines run on the profile's logic dispatcher.
        this.profileCoroutineScopeProvider = DoubleCheck.provider(() -> {
            scopeMade = true;
            return kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(
                    kotlinx.coroutines.SupervisorKt.SupervisorJob(null).plus(profileProvider.get().getAppDispatchers().getLogic()));
        });
        // Building the bridge fetches the scope, so after this provider's first get scopeMade is
        // true and close will cancel the scope.
        this.backendConfigBridgeProvider = DoubleCheck.provider(() -> new BackendConfigBridge(backendConfigControllerProvider::get, profileCoroutineScopeProvider.get()));
        // The profile's chat commands: run on the logic looper against the profile's signed-in user.
        this.actionsHolderProvider = DoubleCheck.provider(() -> new ActionsHolder(profileProvider.get().getUserComponentHolder()));
        // Receives the same ActionsHolder instance as the dispatcher built below.
        this.pendingMessageQueueProvider = DoubleCheck.provider(() -> new com.yandex.messaging.internal.pending.PendingMessageQueue(actionsHolderProvider.get()));
        this.chatActionDispatcherProvider = DoubleCheck.provider(() -> {
            Profile owner = profileProvider.get();
            // A setting source that answers each setting with its default value; through this
            // argument the banner tracker sees defaults only.
            ChatStorage experimentConfig = Setting2::getDefaultValue;
            return new ChatActionDispatcher(
                    () -> new android.os.Handler(owner.getAppDispatchers().getLogicLooper()),
                    actionsHolderProvider::get,
                    pendingMessageQueueProvider::get,
                    provideAppDatabaseProvider.get().getCacheStorage(),
                    MessengerProfileModule.INSTANCE.provideSdkPreferenceStore(contextProvider.get(), owner),
                    provideAppDatabaseProvider.get(),
                    MessengerPlugin::reportEvent,
                    new BannerSeenTracker(owner.getProfileRemovedDispatcher(), MessengerComponents.appComponent(contextProvider.get()).coroutineScopes(),
                            experimentConfig, owner.getPreferences(), owner.getAppDispatchers().getLogicLooper()),
                    owner.getProfileRemovedDispatcher(),
                    new OrganizationChangeReporter() { },
                    new OnboardingStatus());
        });
    }

    @Override
    public ChatScopeBridge chatScopeBridge() {
        return chatScopeBridgeProvider.get();
    }

    @Override
    public BackendConfigBridge backendConfigBridge() {
        return backendConfigBridgeProvider.get();
    }

    /**
     * Each call starts the same session object, which is built on the first call.
     */
    @Override
    public Subscription subscribe() {
        return profileAccountSessionProvider.get().start();
    }

    @Override
    public CallServiceComponent.Builder callServiceComponentBuilder() {
        // A fresh builder on every call; every component it builds shares this profile component.
        return new CallServiceComponentBuilder(messengerProfileComponent);
    }

    private static final class CallServiceComponentBuilder implements CallServiceComponent.Builder {
        private final DaggerMessengerProfileComponent messengerProfileComponent;
        private com.yandex.messaging.calls.CallServiceController.CallPendingIntents pendingIntents;

        private CallServiceComponentBuilder(DaggerMessengerProfileComponent messengerProfileComponent) {
            this.messengerProfileComponent = messengerProfileComponent;
        }

        @Override
        public CallServiceComponentBuilder pendingIntents(com.yandex.messaging.calls.CallServiceController.CallPendingIntents pendingIntents) {
            this.pendingIntents = Preconditions.checkNotNull(pendingIntents);
            return this;
        }

        @Override
        public CallServiceComponent build() {
            // build throws IllegalStateException if pendingIntents was never set; the setter
            // already rejects null.
            Preconditions.checkBuilderRequirement(pendingIntents, com.yandex.messaging.calls.CallServiceController.CallPendingIntents.class);
            return new CallServiceComponentImpl(messengerProfileComponent, pendingIntents);
        }
    }

    /** The call service's controller for the profile's signed-in user: its calls, its chats' names, its commands. */
    private static final class CallServiceComponentImpl implements CallServiceComponent {
        private final Provider<com.yandex.messaging.calls.CallServiceController> callServiceControllerProvider;

        private CallServiceComponentImpl(DaggerMessengerProfileComponent profileComponent,
                com.yandex.messaging.calls.CallServiceController.CallPendingIntents pendingIntents) {
            // The controller is made on the first callController call, not when the component is
            // built. It needs a signed-in user at that moment: with none, checkNotNull throws
            // NullPointerException carrying the given message.
            this.callServiceControllerProvider = DoubleCheck.provider(() -> {
                Context context = profileComponent.contextProvider.get();
                Profile profile = profileComponent.profileProvider.get();
                UserComponent userComponent = Preconditions.checkNotNull(profile.getUserComponentHolder().getUserComponent(), "no signed-in user");
                return com.yandex.messaging.calls.CallServiceControllerFactory.newInstance(context, pendingIntents, new CallSessionSource(context),
                        userComponent.callsObservable(), new DisplayChatObservable(context, profile), new CallNotificationChannels(context),
                        new NotificationUserSettings(context), userComponent.chatStorage(), profileComponent.chatActionDispatcherProvider.get());
            });
        }

        @Override
        public com.yandex.messaging.calls.CallServiceController callController() {
            return callServiceControllerProvider.get();
        }
    }

    @Override
    public MessengerApi messengerApi() {
        return provideMessengerApiProvider.get();
    }

    @Override
    public ImageManager imageManager() {
        return imageManagerProvider.get();
    }

    @Override
    public ChatActionDispatcher chatActionDispatcher() {
        return chatActionDispatcherProvider.get();
    }

    @Override
    public AppDatabaseRoom appDatabase() {
        return provideAppDatabaseProvider.get();
    }

    @Override
    public void close() {
        // get builds the session if nothing has done so yet, so closing a profile that never
        // subscribed still creates a session and then closes it. This runs first, before the scope
        // is cancelled and the storage close is posted.
        profileAccountSessionProvider.get().close();
        // Only a scope that was made is cancelled; calling get without this check would create
        // one.
        if (scopeMade) {
            kotlinx.coroutines.CoroutineScopeKt.cancel(profileCoroutineScopeProvider.get(), null);
        }
        // Checked so that a storage that was never opened is not opened here just to be closed.
        if (databaseOpened) {
            // On the logic looper, after the sync's close the session posted there: its work uses the storage until then.
            new android.os.Handler(profileProvider.get().getAppDispatchers().getLogicLooper())
                    .post(() -> provideAppDatabaseProvider.get().close());
        }
    }

    /**
     * Both inputs are required: the setters reject null with NullPointerException, and build
     * throws IllegalStateException for any input never set.
     */
    private static final class Builder implements MessengerProfileComponent.Builder {
        private Context context;
        private Profile profile;

        @Override
        public Builder context(Context context) {
            this.context = Preconditions.checkNotNull(context);
            return this;
        }

        @Override
        public Builder profile(Profile profile) {
            this.profile = Preconditions.checkNotNull(profile);
            return this;
        }

        @Override
        public MessengerProfileComponent build() {
            Preconditions.checkBuilderRequirement(context, Context.class);
            Preconditions.checkBuilderRequirement(profile, Profile.class);
            return new DaggerMessengerProfileComponent(context, profile);
        }
    }
}
