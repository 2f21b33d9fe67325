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
    private final DaggerMessengerProfileComponent messengerProfileComponent = this;

    private Provider<Context> contextProvider;
    private Provider<Profile> profileProvider;
    private Provider<PassportProvider> passportProvider;
    private Provider<File> provideProfileDirectoryProvider;
    private Provider<Moshi> provideMoshiProvider;
    private Provider<AppDatabaseRoom> provideAppDatabaseProvider;
    private Provider<kotlin.jvm.functions.Function0<AuthToken>> provideAuthTokenProvider;
    private Provider<MessengerApi> provideMessengerApiProvider;
    private Provider<ChatEventHub> provideChatEventHubProvider;
    private Provider<UserComponent> provideUserComponentProvider;
    private Provider<ProfileAccountSession> profileAccountSessionProvider;
    private Provider<ChatScopeBridge> chatScopeBridgeProvider;
    private Provider<BackendConfigController> backendConfigControllerProvider;
    private Provider<kotlinx.coroutines.CoroutineScope> profileCoroutineScopeProvider;
    private Provider<BackendConfigBridge> backendConfigBridgeProvider;
    private volatile boolean scopeMade;
    private volatile boolean databaseOpened;

    private DaggerMessengerProfileComponent(Context context, Profile profile) {
        initialize(context, profile);
    }

    public static MessengerProfileComponent.Builder builder() {
        return new Builder();
    }

    private void initialize(final Context context, final Profile profile) {
        this.contextProvider = InstanceFactory.create(context);
        this.profileProvider = InstanceFactory.create(profile);
        this.passportProvider = DoubleCheck.provider(() -> new PassportProvider(contextProvider.get()));
        this.provideProfileDirectoryProvider = DoubleCheck.provider(() -> MessengerProfileModule.INSTANCE.provideProfileDirectory(contextProvider.get(), profileProvider.get()));
        this.provideMoshiProvider = DoubleCheck.provider(() -> MessengerProfileModule.INSTANCE.provideMoshi());
        this.provideAppDatabaseProvider = DoubleCheck.provider(() -> {
            databaseOpened = true;
            return MessengerProfileModule.INSTANCE.provideAppDatabase(contextProvider.get(), provideProfileDirectoryProvider.get(), provideMoshiProvider.get());
        });
        this.provideAuthTokenProvider = DoubleCheck.provider(() -> MessengerProfileModule.INSTANCE.provideAuthToken(passportProvider.get()));
        this.provideMessengerApiProvider = DoubleCheck.provider(() -> MessengerProfileModule.INSTANCE.provideMessengerApi(provideMoshiProvider.get(), provideAuthTokenProvider.get(), profileProvider.get().getAppDispatchers().getLogicLooper()));
        this.provideChatEventHubProvider = DoubleCheck.provider(() -> MessengerProfileModule.INSTANCE.provideChatEventHub(profileProvider.get()));
        this.provideUserComponentProvider = DoubleCheck.provider(() -> MessengerProfileModule.INSTANCE.provideUserComponent(contextProvider.get(), profileProvider.get(), provideAppDatabaseProvider.get(), provideMessengerApiProvider.get(), provideChatEventHubProvider.get(),
                MessengerProfileModule.INSTANCE.provideSyncController(contextProvider.get(), profileProvider.get(), provideAppDatabaseProvider.get(), provideMessengerApiProvider.get(), provideMoshiProvider.get(), provideAuthTokenProvider.get(), provideChatEventHubProvider.get())));
        this.profileAccountSessionProvider = DoubleCheck.provider(() -> new ProfileAccountSession(profileProvider.get(), passportProvider.get(), provideUserComponentProvider));
        // The chats are read from the profile's storage; a chat's reader holds nothing but the chat.
        this.chatScopeBridgeProvider = DoubleCheck.provider(() -> profileProvider.get().chatScopeBridge(
                new PersistentChatReaderImpl(provideAppDatabaseProvider.get()), chat -> new ChatReader() {}));
        this.backendConfigControllerProvider = () -> profileProvider.get().getBackendConfigController();
        this.profileCoroutineScopeProvider = DoubleCheck.provider(() -> {
            scopeMade = true;
            return kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(
                    kotlinx.coroutines.SupervisorKt.SupervisorJob(null).plus(profileProvider.get().getAppDispatchers().getLogic()));
        });
        this.backendConfigBridgeProvider = DoubleCheck.provider(() -> new BackendConfigBridge(backendConfigControllerProvider::get, profileCoroutineScopeProvider.get()));
    }

    @Override
    public ChatScopeBridge chatScopeBridge() {
        return chatScopeBridgeProvider.get();
    }

    @Override
    public BackendConfigBridge backendConfigBridge() {
        return backendConfigBridgeProvider.get();
    }

    @Override
    public Subscription subscribe() {
        return profileAccountSessionProvider.get().start();
    }

    @Override
    public AppDatabaseRoom appDatabase() {
        return provideAppDatabaseProvider.get();
    }

    @Override
    public void close() {
        profileAccountSessionProvider.get().close();
        if (scopeMade) {
            kotlinx.coroutines.CoroutineScopeKt.cancel(profileCoroutineScopeProvider.get(), null);
        }
        if (databaseOpened) {
            provideAppDatabaseProvider.get().close();
        }
    }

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
