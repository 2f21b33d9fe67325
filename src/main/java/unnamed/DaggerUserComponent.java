package unnamed;

import com.yandex.messaging.internal.storage.CacheStorage;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * The user component as Dagger writes it: one of each object per signed-in user (DoubleCheck),
 * built over the profile's storage (its cache, its chat reader) and the profile's chat creation.
 * Its chat components are made by the nested builder, one per chat, through {@link ChatRepository}.
 */
public final class DaggerUserComponent implements UserComponent {
    private final DaggerUserComponent userComponent = this;

    private Provider<AppDispatchers> appDispatchersProvider;
    private Provider<CacheStorage> cacheStorageProvider;
    private Provider<PersistentChatReader> persistentChatReaderProvider;
    private Provider<CreateController> createControllerProvider;
    private Provider<ProfileRemovedDispatcher> profileRemovedDispatcherProvider;
    private Provider<ChatComponent.Builder> chatComponentBuilderProvider;
    private Provider<ChatRepository> chatRepositoryProvider;

    private DaggerUserComponent(AppDispatchers appDispatchers, CacheStorage cacheStorage, PersistentChatReader persistentChatReader,
            CreateController createController, ProfileRemovedDispatcher profileRemovedDispatcher) {
        initialize(appDispatchers, cacheStorage, persistentChatReader, createController, profileRemovedDispatcher);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final AppDispatchers appDispatchers, final CacheStorage cacheStorage, final PersistentChatReader persistentChatReader,
            final CreateController createController, final ProfileRemovedDispatcher profileRemovedDispatcher) {
        this.appDispatchersProvider = InstanceFactory.create(appDispatchers);
        this.cacheStorageProvider = InstanceFactory.create(cacheStorage);
        this.persistentChatReaderProvider = InstanceFactory.create(persistentChatReader);
        this.createControllerProvider = InstanceFactory.create(createController);
        this.profileRemovedDispatcherProvider = InstanceFactory.create(profileRemovedDispatcher);
        this.chatComponentBuilderProvider = () -> new ChatComponentBuilder(userComponent);
        this.chatRepositoryProvider = DoubleCheck.provider(() -> new ChatRepository(
                appDispatchersProvider.get(),
                chatComponentBuilderProvider.get(),
                cacheStorageProvider.get(),
                persistentChatReaderProvider.get(),
                DoubleCheck.lazy(createControllerProvider),
                profileRemovedDispatcherProvider.get()));
    }

    @Override
    public ChatRepository getChatRepository() {
        return chatRepositoryProvider.get();
    }

    @Override
    public CacheStorage getCacheStorage() {
        return cacheStorageProvider.get();
    }

    private static final class ChatComponentBuilder implements ChatComponent.Builder {
        private final DaggerUserComponent userComponent;

        private ChatComponentBuilder(DaggerUserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ChatComponent build(PersistentChat chat, ChatRequest chatRequest) {
            Preconditions.checkNotNull(chat);
            Preconditions.checkNotNull(chatRequest);
            return new ChatComponentImpl(userComponent, chat, chatRequest);
        }
    }

    private static final class ChatComponentImpl implements ChatComponent {
        private final Provider<PersistentChat> chatProvider;
        private final Provider<ChatRequest> chatRequestProvider;

        private ChatComponentImpl(DaggerUserComponent userComponent, PersistentChat chat, ChatRequest chatRequest) {
            this.chatProvider = InstanceFactory.create(chat);
            this.chatRequestProvider = InstanceFactory.create(chatRequest);
        }

        @Override
        public PersistentChat chat() {
            return chatProvider.get();
        }

        @Override
        public ChatRequest chatRequest() {
            return chatRequestProvider.get();
        }
    }

    public static final class Builder {
        private AppDispatchers appDispatchers;
        private CacheStorage cacheStorage;
        private PersistentChatReader persistentChatReader;
        private CreateController createController;
        private ProfileRemovedDispatcher profileRemovedDispatcher;

        public Builder appDispatchers(AppDispatchers appDispatchers) {
            this.appDispatchers = Preconditions.checkNotNull(appDispatchers);
            return this;
        }

        public Builder cacheStorage(CacheStorage cacheStorage) {
            this.cacheStorage = Preconditions.checkNotNull(cacheStorage);
            return this;
        }

        public Builder persistentChatReader(PersistentChatReader persistentChatReader) {
            this.persistentChatReader = Preconditions.checkNotNull(persistentChatReader);
            return this;
        }

        public Builder createController(CreateController createController) {
            this.createController = Preconditions.checkNotNull(createController);
            return this;
        }

        public Builder profileRemovedDispatcher(ProfileRemovedDispatcher profileRemovedDispatcher) {
            this.profileRemovedDispatcher = Preconditions.checkNotNull(profileRemovedDispatcher);
            return this;
        }

        public UserComponent build() {
            Preconditions.checkBuilderRequirement(appDispatchers, AppDispatchers.class);
            Preconditions.checkBuilderRequirement(cacheStorage, CacheStorage.class);
            Preconditions.checkBuilderRequirement(persistentChatReader, PersistentChatReader.class);
            Preconditions.checkBuilderRequirement(createController, CreateController.class);
            Preconditions.checkBuilderRequirement(profileRemovedDispatcher, ProfileRemovedDispatcher.class);
            return new DaggerUserComponent(appDispatchers, cacheStorage, persistentChatReader, createController, profileRemovedDispatcher);
        }
    }
}
