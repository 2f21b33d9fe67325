/*
 * Assembles, for one signed-in user, the chat, sync, calls, contacts and file objects from the
 * pieces the Builder collects, and makes a chat component for each chat on request. The
 * constructor only wires providers, in groups; almost every object is built on its first get and
 * then reused. Groups reach each other through the fields, so a group may use providers assigned
 * later. Several inputs may be null (API, connection dispatcher, context, sync controller); the
 * providers that need them either return null or pass the null on. Each chat component keeps its
 * own memoized objects but draws shared ones, such as storage, dispatchers and the call holder,
 * from this component.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.squareup.moshi.Moshi;
import com.yandex.messaging.internal.search.SearchController;
import com.yandex.messaging.internal.storage.CacheStorage;
import com.yandex.messaging.internal.storage.MessagesRangeReader;
import com.yandex.messaging.internal.storage.StorageDatabase;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import java.util.UUID;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;

/**
 * The user component as Dagger writes it: one of each object per signed-in user (DoubleCheck),
 * built over the profile's storage (its cache, its chat reader) and the profile's chat creation.
 * Its chat components are made by the nested builder, one per chat, through {@link ChatRepository}.
 */
public final class DaggerUserComponent implements UserComponent {
    /**
     * Handed to each chat component builder, so every chat reads this component's providers.
     */
    private final DaggerUserComponent userComponent = this;

    private Provider<AppDispatchers> appDispatchersProvider;
    private Provider<CacheStorage> cacheStorageProvider;
    private Provider<PersistentChatReader> persistentChatReaderProvider;
    private Provider<CreateController> createControllerProvider;
    private Provider<ProfileRemovedDispatcher> profileRemovedDispatcherProvider;
    private Provider<ChatComponent.Builder> chatComponentBuilderProvider;
    private Provider<ChatRepository> chatRepositoryProvider;
    private Provider<SyncController> syncControllerProvider;
    private Provider<ChatEventHub> chatEventHubProvider;
    private Provider<GetSdkPreferenceLongUseCase> getCurrentOrgIdUseCaseProvider;
    private Provider<ExperimentConfig> experimentConfigProvider;
    private Provider<Dispatchers2> dispatchersProvider;
    private Provider<PendingStarsStorage> pendingStarsStorageProvider;
    private Provider<GetChatListUseCase> getChatListUseCaseProvider;
    private Provider<CloudMessageProcessor> cloudMessageProcessorProvider;
    private Provider<StorageDatabase> storageDatabaseProvider;
    private Provider<Dispatcher> dispatcherProvider;
    private Provider<Moshi> moshiProvider;
    private Provider<ReadMarkerScheduler> readMarkerSchedulerProvider;
    private Provider<MessengerApi> messengerApiProvider;
    private Provider<Context> contextProvider;
    /**
     * May hold null; credentials then carry a null guid.
     */
    private Provider<BrickProvider<String>> ownGuidProvider;
    private Provider<String> profileIdProvider;
    private Provider<FeedbackApi> feedbackApiProvider;
    private Provider<String> deviceIdProvider;
    private Provider<Analytics2> analyticsProvider;
    private Provider<ChatStorage> chatStorageProvider;
    private Provider<MessagingEnvironment> messagingEnvironmentProvider;
    private Provider<CallingMessagesSender> callingMessagesSenderProvider;
    private Provider<CallHolder> callHolderProvider;
    private Provider<CallsObservable> callsObservableProvider;
    private Provider<TelemostController.CallFeatures> meetingFeaturesProvider;
    private Provider<CallService> callServiceProvider;
    private Provider<CellularCallObservable> cellularCallObservableProvider;
    private Provider<MediaSessionFactory> mediaSessionFactoryProvider;
    private Provider<LogsCollector> logsCollectorProvider;
    private Provider<ServiceStarter> serviceStarterProvider;
    private Provider<AudioRouter> audioRouterProvider;
    private Provider<CallsAvailabilityChecker> callsAvailabilityCheckerProvider;
    private Provider<PersonalInfoUseCase> personalInfoUseCaseProvider;
    private Provider<ContactsSyncManager> contactsSyncManagerProvider;
    private Provider<SdkPreferenceStore> sdkPreferenceStoreProvider;
    private Provider<ContactsStorage> contactsStorageProvider;
    private Provider<BootstrapSyncer> bootstrapSyncerProvider;
    private Provider<SearchController> searchControllerProvider;
    private Provider<ChangeChatMemberErrors> changeChatMemberErrorsProvider;
    private Provider<ChatRoleChangesObservable> chatRoleChangesProvider;
    private Provider<UserInfoResolver> resolverProvider;
    private Provider<StickerRepository> stickerRepositoryProvider;
    private Provider<AttachmentsUploader> attachmentsUploaderProvider;
    private Provider<FilesDownloaderWrapper> filesDownloaderWrapperProvider;

    /**
     * No factory runs here. Every lambda reads fields only when called, so the groups may refer to
     * providers assigned in later groups.
     */
    private DaggerUserComponent(Builder builder) {
        initialize(builder.appDispatchers, builder.cacheStorage, builder.persistentChatReader, builder.createController, builder.profileRemovedDispatcher);
        initialize2(builder.syncController, builder.chatEventHub, builder.getCurrentOrgIdUseCase, builder.experimentConfig);
        initialize3(builder.storageDatabase, builder.dispatcher);
        // createNullable accepts null. Without an API, the attachments, downloader, user data,
        // participants and membership providers return null, and the other consumers are handed
        // the null.
        this.messengerApiProvider = InstanceFactory.createNullable(builder.messengerApi);
        // InstanceFactory.create rejects null with NullPointerException, so analytics and the
        // messaging environment must be set even though build does not check them.
        this.analyticsProvider = InstanceFactory.create(builder.analytics);
        this.messagingEnvironmentProvider = InstanceFactory.create(builder.messagingEnvironment);
        initialize4(builder.context, builder.ownGuid, builder.profileId, builder.feedbackApi);
        // These three may be null here. The contacts sync manager reads all three, and its
        // getPreferences call needs a non-null preference store.
        this.personalInfoUseCaseProvider = InstanceFactory.createNullable(builder.personalInfoUseCase);
        this.sdkPreferenceStoreProvider = InstanceFactory.createNullable(builder.sdkPreferenceStore);
        this.contactsStorageProvider = InstanceFactory.createNullable(builder.contactsStorage);
        initialize5();
        this.changeChatMemberErrorsProvider = InstanceFactory.createNullable(builder.changeChatMemberErrors);
        // One observable per user, handed to the membership controller of each chat.
        this.chatRoleChangesProvider = DoubleCheck.provider(ChatRoleChangesObservable::new);
        // Resolves users from the storage with the logic looper.
        this.resolverProvider = DoubleCheck.provider(() -> new UserInfoResolver(storageDatabaseProvider.get(), appDispatchersProvider.get().getLogicLooper()));
        initializeFiles();
    }

    /** The uploads and downloads of messages' files; none without the API, its file cache or a context. */
    private void initializeFiles() {
        // One uploader per user, shared by the timeline actions of each chat, which receive null
        // when this returns null.
        this.attachmentsUploaderProvider = DoubleCheck.provider(() -> {
            MessengerApi api = messengerApiProvider.get();
            Context context = contextProvider.get();
            if (api == null || api.cacheManager == null || context == null) {
                return null;
            }
            // The supplier makes a new MessengerFileUploader each time it is called, while the
            // sharing and cache controllers are made once with the uploader; the sharing
            // controller reaches the API through a LazyProvider.
            return new AttachmentsUploader(() -> new MessengerFileUploader(context, api),
                    new AttachmentsSharingController(new LazyProvider<>(() -> api)),
                    new AttachmentsCacheController(context, api.cacheManager));
        });
        // One downloader per user: each chat component reuses this provider, so all chats get the
        // same object, or all get null.
        this.filesDownloaderWrapperProvider = DoubleCheck.provider(() -> {
            MessengerApi api = messengerApiProvider.get();
            Context context = contextProvider.get();
            if (api == null || api.cacheManager == null || context == null) {
                return null;
            }
            // Downloads run on an executor over the IO dispatcher and use the user's shared
            // dispatchers.
            return new FilesDownloaderWrapper(context, api, kotlinx.coroutines.ExecutorsKt.asExecutor(kotlinx.coroutines.Dispatchers.getIO()),
                    api.cacheManager, dispatchersProvider.get(), new MessengerCoroutineScopes());
        });
    }

    @Override
    public UserInfoResolver getResolver() {
        return resolverProvider.get();
    }

    @Override
    public ChatRoleChangesObservable chatRoleChanges() {
        return chatRoleChangesProvider.get();
    }

    /**
     * The required inputs are listed in Builder.build.
     */
    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final AppDispatchers appDispatchers, final CacheStorage cacheStorage, final PersistentChatReader persistentChatReader,
            final CreateController createController, final ProfileRemovedDispatcher profileRemovedDispatcher) {
        // These five are checked by build and wrapped with create, which rejects null.
        this.appDispatchersProvider = InstanceFactory.create(appDispatchers);
        this.cacheStorageProvider = InstanceFactory.create(cacheStorage);
        this.persistentChatReaderProvider = InstanceFactory.create(persistentChatReader);
        this.createControllerProvider = InstanceFactory.create(createController);
        this.profileRemovedDispatcherProvider = InstanceFactory.create(profileRemovedDispatcher);
        // Not memoized: each get returns a new builder, but the memoized repository below takes
        // one and keeps it. Every builder points at this component.
        this.chatComponentBuilderProvider = () -> new ChatComponentBuilder(userComponent);
        // The repository makes chat components through the builder it is given, so each chat's
        // objects come from ChatComponentImpl below.
        this.chatRepositoryProvider = DoubleCheck.provider(() -> new ChatRepository(
                appDispatchersProvider.get(),
                chatComponentBuilderProvider.get(),
                cacheStorageProvider.get(),
                persistentChatReaderProvider.get(),
                DoubleCheck.lazy(createControllerProvider),
                profileRemovedDispatcherProvider.get()));
    }

    private void initialize2(final SyncController syncController, final ChatEventHub chatEventHub,
            final GetSdkPreferenceLongUseCase getCurrentOrgIdUseCase, final ExperimentConfig experimentConfig) {
        // May hold null; the cloud message processor and getSyncController are then given null.
        this.syncControllerProvider = InstanceFactory.createNullable(syncController);
        this.cloudMessageProcessorProvider = DoubleCheck.provider(() -> new CloudMessageProcessor(syncControllerProvider.get()));
        this.chatEventHubProvider = InstanceFactory.create(chatEventHub);
        this.getCurrentOrgIdUseCaseProvider = InstanceFactory.create(getCurrentOrgIdUseCase);
        this.experimentConfigProvider = InstanceFactory.create(experimentConfig);
        // Main, IO and the user's logic dispatcher, in that order. Shared by the pending stars,
        // chat list, downloader and bootstrap objects.
        this.dispatchersProvider = DoubleCheck.provider(() -> new Dispatchers2(
                kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.Dispatchers.getIO(), appDispatchersProvider.get().getLogic()));
        // One store of pending stars per user, shared by the timeline menu and the timeline
        // actions of each chat.
        this.pendingStarsStorageProvider = DoubleCheck.provider(() -> new PendingStarsStorage(dispatchersProvider.get()));
        // Built only from inputs that build requires, so it does not depend on an API or
        // connection being present.
        this.getChatListUseCaseProvider = DoubleCheck.provider(() -> new GetChatListUseCase(
                getCurrentOrgIdUseCaseProvider.get(),
                cacheStorageProvider.get(),
                chatEventHubProvider.get(),
                dispatchersProvider.get(),
                experimentConfigProvider.get()));
    }

    private void initialize3(final StorageDatabase storageDatabase, final Dispatcher dispatcher) {
        // Required input. The chat components' timelines, senders, membership and calls objects
        // read from this same storage.
        this.storageDatabaseProvider = InstanceFactory.create(storageDatabase);
        // The connection may be null. The read marker, new-message call, message sender, complaint
        // and timeline providers then return null.
        this.dispatcherProvider = InstanceFactory.createNullable(dispatcher);
        // A Moshi of this component's own from the module, made once here and shared by the chat
        // components' readers.
        this.moshiProvider = DoubleCheck.provider(MessengerProfileModule.INSTANCE::provideMoshi);
        // No connection, no markers: a profile that runs no sync has none.
        this.readMarkerSchedulerProvider = DoubleCheck.provider(() -> {
            Dispatcher connection = dispatcherProvider.get();
            return connection == null ? null : new ReadMarkerScheduler(connection);
        });
    }

    /**
     * The user's calls: one signalling channel over the connection, one current call, this
     * device's id, and the check an incoming call passes; each chat's calls controller uses them.
     * Made on the logic looper, where the calls run.
     */
    private void initialize4(final Context context, final BrickProvider<String> ownGuid, final String profileId, final FeedbackApi feedbackApi) {
        // All four may be null, since the builder does not check them.
        this.contextProvider = InstanceFactory.createNullable(context);
        this.ownGuidProvider = InstanceFactory.createNullable(ownGuid);
        this.profileIdProvider = InstanceFactory.createNullable(profileId);
        this.feedbackApiProvider = InstanceFactory.createNullable(feedbackApi);
        // A random UUID drawn on first use and kept for this component's life, so a newly built
        // user component gets a new id. The call and feedback objects of every chat read this one
        // value.
        this.deviceIdProvider = DoubleCheck.provider(() -> UUID.randomUUID().toString());
        // Looks up the setting's key in the experiments map and falls back to the setting's
        // default. With an entry for the key its value wins; without one the default is returned.
        // The map is fetched again on every call.
        this.chatStorageProvider = DoubleCheck.provider(() -> (ChatStorage) setting -> {
            String value = experimentConfigProvider.get().getExperiments().get(setting.getKey());
            return value != null ? value : setting.getDefaultValue();
        });
        // Sends over the connection with the logic looper; it is given null when the profile runs
        // no connection.
        this.callingMessagesSenderProvider = DoubleCheck.provider(() -> new CallingMessagesSender(
                appDispatchersProvider.get().getLogicLooper(), dispatcherProvider.get()));
        // One current-call holder per user, shared by the call service and the availability check;
        // each chat's calls controller reaches it through the service.
        this.callHolderProvider = DoubleCheck.provider(CallHolder::new);
        this.callsObservableProvider = DoubleCheck.provider(CallsObservable::new);
        this.callServiceProvider = DoubleCheck.provider(() -> new CallService(callHolderProvider.get(), callsObservableProvider.get()));
        this.cellularCallObservableProvider = DoubleCheck.provider(() -> new CellularCallObservable(contextProvider.get()));
        this.mediaSessionFactoryProvider = DoubleCheck.provider(LocalMediaSessionFactory::new);
        this.logsCollectorProvider = DoubleCheck.provider(LogsCollector::new);
        this.serviceStarterProvider = DoubleCheck.provider(() -> new ServiceStarter(contextProvider.get()));
        this.audioRouterProvider = DoubleCheck.provider(() -> new AudioRouter(contextProvider.get()));
        // Builds a Telemost controller only to keep its features; the bootstrap syncer builds a
        // separate controller of its own.
        this.meetingFeaturesProvider = DoubleCheck.provider(() -> TelemostController.TelemostControllerFactory.INSTANCE.createTelemostController(
                chatStorageProvider.get(), () -> new TelemostPluginDependencies() { }, messagingEnvironmentProvider.get()).getFeatures());
        // The check gets a new Handler on the logic looper and receives the media session factory
        // by reference, so the factory is made only when the check asks for it. profileScope()
        // runs once here because this lambda is memoized.
        this.callsAvailabilityCheckerProvider = DoubleCheck.provider(() -> new CallsAvailabilityChecker(
                new Handler(appDispatchersProvider.get().getLogicLooper()),
                cellularCallObservableProvider.get(),
                mediaSessionFactoryProvider::get,
                callHolderProvider.get(),
                new NotificationUserSettings(contextProvider.get()),
                analyticsProvider.get(),
                profileScope(),
                meetingFeaturesProvider.get(),
                chatStorageProvider.get()));
    }

    /**
     * The user's bootstrap sync: the bootstrap call and the chats' and threads' history over the
     * connection, written to the storage on the logic looper (the dispatchers' logic).
     */
    private void initialize5() {
        // Stickers kept in the user's storage; the bootstrap's stickers controller is built over
        // this repository.
        this.stickerRepositoryProvider = DoubleCheck.provider(() -> new StickerRepository(storageDatabaseProvider.get(), contextProvider.get()));
        // Calls sdkPreferenceStoreProvider.get().getPreferences() directly, so building the
        // manager with no preference store set throws NullPointerException.
        this.contactsSyncManagerProvider = DoubleCheck.provider(() -> {
            Context context = contextProvider.get();
            StorageDatabase storage = storageDatabaseProvider.get();
            // One ContactUtils is shared by the manager and its sync worker.
            ContactUtils contactUtils = new ContactUtils(context);
            ContactsStorage contactsStorage = contactsStorageProvider.get();
            ContactsSyncManager manager = new ContactsSyncManager(context, messengerApiProvider.get(), cacheStorageProvider.get(), profileRemovedDispatcherProvider.get(),
                    profileIdProvider.get(), new SystemContactsProvider(context), new ContactsSyncWorker(storage, contactUtils, contactsStorage, analyticsProvider.get()),
                    new LocalToRemoteSyncWorker(storage), new ContactDownloadController(storage, contactsStorage), contactUtils,
                    new Handler(appDispatchersProvider.get().getLogicLooper()), kotlinx.coroutines.ExecutorsKt.asExecutor(kotlinx.coroutines.Dispatchers.getIO()),
                    analyticsProvider.get(), personalInfoUseCaseProvider.get(),
                    sdkPreferenceStoreProvider.get().getPreferences(),
                    // The messaging configuration: on, as the settings screen gives it.
                    () -> true,
                    chatStorageProvider.get());
            // From its start the manager follows the phone book when READ_CONTACTS is there: nothing else in the
            // build tells it of the permission (the contacts permission screen, ContactsPermissionBrick, is out). Not
            // once the profile is removed: the manager's clean-up has run then, and nothing would unregister it.
            ProfileRemovedDispatcher removed = profileRemovedDispatcherProvider.get();
            // Posted rather than called, so the permission start runs on the manager's logic
            // handler after the manager has been returned. The removal check is made when the
            // posted code runs, not when it is posted.
            manager.logicHandler.post(() -> {
                if (!removed.isUnavailable()) manager.onPermissionGranted();
            });
            return manager;
        });
        // Getting the syncer builds the contacts sync manager, and so posts its permission start.
        // The stickers controller and the crash toggle are wrapped in lazy and are built only when
        // the syncer asks for them.
        this.bootstrapSyncerProvider = DoubleCheck.provider(() -> new BootstrapSyncer(
                DoubleCheck.lazy(messengerApiProvider),
                new HistoryLoader2(cacheStorageProvider.get(), dispatcherProvider::get, PerformanceStatAccumulator::new),
                new ThreadsHistoryLoader(cacheStorageProvider.get(), dispatcherProvider::get, PerformanceStatAccumulator::new),
                cacheStorageProvider.get(),
                new HiddenPrivateChatsBucketManager(),
                new MutingsController(),
                chatRepositoryProvider.get(),
                DoubleCheck.lazy(() -> new StickersController(messengerApiProvider.get(), stickerRepositoryProvider.get())),
                new MissedUsersResolver(messengerApiProvider.get(), cacheStorageProvider.get()),
                storageDatabaseProvider.get(),
                new ChatsLoader(messengerApiProvider.get()),
                new NoSchemeObjectsVersionRepository(),
                contactsSyncManagerProvider.get(),
                new BootstrapVersionCalculator(storageDatabaseProvider.get()),
                appDispatchersProvider.get().getLogicLooper(),
                dispatchersProvider.get(),
                new ThreadConfig(chatStorageProvider.get()),
                analyticsProvider.get(),
                TelemostController.TelemostControllerFactory.INSTANCE.createTelemostController(
                        chatStorageProvider.get(), () -> new TelemostPluginDependencies() { }, messagingEnvironmentProvider.get()),
                new ExperimentsController(messengerApiProvider.get()),
                DoubleCheck.lazy(CrashFeatureToggle::new)));
        // Search over the API with the user's guid source; both may be null.
        this.searchControllerProvider = DoubleCheck.provider(() -> new SearchController(messengerApiProvider.get(), ownGuidProvider.get()));
    }

    /** The calls' coroutines of the user: on the logic looper, cancelled when the profile is removed. */
    private ProfileScope profileScope() {
        // Each call makes a new scope and registers a new listener with the removal dispatcher.
        // The only call is inside the memoized availability-check factory, so there is one scope
        // per user component.
        final ProfileScope scope = new ProfileScope(SupervisorKt.SupervisorJob(null).plus(appDispatchersProvider.get().getLogic()));
        profileRemovedDispatcherProvider.get().register(new ProfileRemovedDispatcher.Listener() {
            @Override
            public void onProfileRemoved() {
                // Cancelling the supervisor job stops the scope's coroutines once the profile is
                // removed.
                CoroutineScopeKt.cancel(scope, null);
            }
        });
        return scope;
    }

    @Override
    public CallsObservable callsObservable() {
        // The same observable the call service was built with.
        return callsObservableProvider.get();
    }

    @Override
    public ChatStorage chatStorage() {
        return chatStorageProvider.get();
    }

    @Override
    public TelemostController.CallFeatures meetingFeatures() {
        return meetingFeaturesProvider.get();
    }

    @Override
    public CallingMessagesSender callingMessagesSender() {
        return callingMessagesSenderProvider.get();
    }

    @Override
    public ContactsSyncManager getContactsSyncManager() {
        // The first call builds the manager and posts its permission start.
        return contactsSyncManagerProvider.get();
    }

    @Override
    public BootstrapSyncer bootstrapSyncer() {
        // The first call also builds the contacts sync manager.
        return bootstrapSyncerProvider.get();
    }

    @Override
    public ReadMarkerScheduler readMarkerScheduler() {
        // Null when the user has no connection.
        return readMarkerSchedulerProvider.get();
    }

    @Override
    public CloudMessageProcessor cloudMessageProcessor() {
        return cloudMessageProcessorProvider.get();
    }

    @Override
    public SyncController getSyncController() {
        // Null when the builder got no sync controller.
        return syncControllerProvider.get();
    }

    @Override
    public ChatEventHub getChatEventHub() {
        return chatEventHubProvider.get();
    }

    @Override
    public GetChatListUseCase getChatListUseCase() {
        return getChatListUseCaseProvider.get();
    }

    @Override
    public ChatRepository getChatRepository() {
        return chatRepositoryProvider.get();
    }

    @Override
    public MessengerApi getMessengerApi() {
        // Null when the builder got no API.
        return messengerApiProvider.get();
    }

    @Override
    public SearchController getSearchController() {
        return searchControllerProvider.get();
    }

    @Override
    public BrickProvider<String> ownGuid() {
        return ownGuidProvider.get();
    }

    @Override
    public StickerRepository stickerRepository() {
        return stickerRepositoryProvider.get();
    }

    @Override
    public PollInfoApi pollInfoApi() {
        // Not memoized: a new PollInfoApi on each call, over the API, which may be null.
        return new PollInfoApi(messengerApiProvider.get());
    }

    @Override
    public CacheStorage getCacheStorage() {
        return cacheStorageProvider.get();
    }

    @Override
    public ExperimentConfig experimentConfig() {
        return experimentConfigProvider.get();
    }

    private static final class ChatComponentBuilder implements ChatComponent.Builder {
        private final DaggerUserComponent userComponent;

        private ChatComponentBuilder(DaggerUserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ChatComponent build(PersistentChat chat, ChatRequest chatRequest) {
            // Rejects null with NullPointerException before any chat provider is made.
            Preconditions.checkNotNull(chat);
            Preconditions.checkNotNull(chatRequest);
            return new ChatComponentImpl(userComponent, chat, chatRequest);
        }
    }

    /**
     * Holds one chat's objects. Each is built on its first request and kept for this chat, while
     * the shared ones come from the user component.
     */
    private static final class ChatComponentImpl implements ChatComponent {
        private final Provider<PersistentChat> chatProvider;
        private final Provider<ChatRequest> chatRequestProvider;
        private final Provider<TimelineMessages> timelineMessagesProvider;
        private final Provider<TimelineItemMenu> timelineItemMenuProvider;
        private final Provider<NewMessageCallFactory> newMessageCallFactoryProvider;
        private final Provider<TimelineActions> timelineActionsProvider;
        private final Provider<MessageSender> messageSenderProvider;
        private final Provider<OutgoingMessageSender> outgoingMessageSenderProvider;
        private final Provider<CallReporter> callReporterProvider;
        private final Provider<FeedbackReporter> feedbackReporterProvider;
        private final Provider<CallsController> callsControllerProvider;
        private final Provider<ChatTimelineController> timelineControllerProvider;
        private final Provider<UserDataSync> userDataSyncProvider;
        private final Provider<ChatParticipantsApiController> chatParticipantsApiControllerProvider;
        private final Provider<ChatMembershipController> chatMembershipControllerProvider;
        private final Provider<com.yandex.messaging.internal.entities.ChatBackendConfig> chatConfigProvider;
        private final Provider<FilesDownloaderWrapper> filesDownloaderWrapperProvider;
        private final Provider<ComplaintSender> complaintSenderProvider;
        private final Provider<MetadataSource> metadataSourceProvider;

        private ChatComponentImpl(DaggerUserComponent userComponent, PersistentChat chat, ChatRequest chatRequest) {
            // The supplier reads the chat's metadata from the cache on each call, so the source
            // sees the current metadata.
            this.metadataSourceProvider = DoubleCheck.provider(() -> new MetadataSource(
                    () -> userComponent.cacheStorageProvider.get().getChatMetadata(chat.chatInternalId)));
            this.chatProvider = InstanceFactory.create(chat);
            this.chatRequestProvider = InstanceFactory.create(chatRequest);
            // The user-level provider itself: all chats share one downloader, or all get null.
            this.filesDownloaderWrapperProvider = userComponent.filesDownloaderWrapperProvider;
            // Not memoized: each get reads the metadata again and converts it, so a metadata
            // change shows up on the next get.
            this.chatConfigProvider = () -> com.yandex.messaging.internal.entities.ChatBackendConfig.from(
                    userComponent.cacheStorageProvider.get().getChatMetadata(chatProvider.get().chatInternalId));
            // The chat's messages read from storage and decoded with Moshi on the logic
            // dispatcher; the menu and the actions share this one instance.
            this.timelineMessagesProvider = DoubleCheck.provider(() -> new TimelineMessages(
                    chatProvider.get(),
                    userComponent.storageDatabaseProvider.get(),
                    userComponent.chatEventHubProvider.get(),
                    userComponent.moshiProvider.get(),
                    userComponent.appDispatchersProvider.get().getLogic()));
            this.timelineItemMenuProvider = DoubleCheck.provider(() -> new TimelineItemMenu(
                    chatProvider.get(),
                    timelineMessagesProvider.get(),
                    userComponent.ownGuidProvider.get(),
                    userComponent.appDispatchersProvider.get().getLogic(),
                    userComponent.cacheStorageProvider.get(),
                    new ThreadChatConfig(userComponent.chatStorageProvider.get()),
                    userComponent.pendingStarsStorageProvider.get()));
            // No connection, no calls: a profile that runs no sync has none.
            this.newMessageCallFactoryProvider = DoubleCheck.provider(() -> {
                Dispatcher dispatcher = userComponent.dispatcherProvider.get();
                return dispatcher == null ? null : new NewMessageCallFactory(chatProvider.get(), dispatcher);
            });
            // The sender of changes to the chat's sent messages (their edits); no connection, none.
            this.messageSenderProvider = DoubleCheck.provider(() -> {
                Dispatcher dispatcher = userComponent.dispatcherProvider.get();
                if (dispatcher == null) {
                    return null;
                }
                // The chat view, the timeline reader and the sender all use the same storage
                // object.
                PersistentChat persistentChat = chatProvider.get();
                StorageDatabase storage = userComponent.storageDatabaseProvider.get();
                return new MessageSender(
                        new PersistentChatView(persistentChat, storage, userComponent.cacheStorageProvider.get()),
                        new TimelineReader.OfStorage(persistentChat, storage, userComponent.moshiProvider.get()),
                        dispatcher,
                        storage);
            });
            // May receive null for the new-message factory, the message sender and the uploader
            // when the connection or API is missing, and null for the context and the API.
            this.timelineActionsProvider = DoubleCheck.provider(() -> new TimelineActions(
                    userComponent.appDispatchersProvider.get().getLogicLooper(),
                    newMessageCallFactoryProvider.get(),
                    messageSenderProvider.get(),
                    userComponent.contextProvider.get(),
                    timelineMessagesProvider.get(),
                    userComponent.messengerApiProvider.get(),
                    chatProvider.get().chatId,
                    userComponent.attachmentsUploaderProvider.get(),
                    userComponent.cacheStorageProvider.get(),
                    chatProvider.get().chatInternalId,
                    userComponent.chatEventHubProvider.get(),
                    userComponent.pendingStarsStorageProvider.get()));
            // Building the outgoing sender builds the timeline actions it wraps.
            this.outgoingMessageSenderProvider = DoubleCheck.provider(() -> new OutgoingMessageSender(
                    new OutgoingMessageFactory(),
                    timelineActionsProvider.get()));
            // String.valueOf turns a null profile id into the four-letter text "null", so the
            // reporter is never handed a null id.
            this.callReporterProvider = DoubleCheck.provider(() -> new CallReporter(
                    userComponent.analyticsProvider.get(),
                    credentials(userComponent),
                    chatProvider.get(),
                    String.valueOf(userComponent.profileIdProvider.get())));
            // The chat's call ratings, made on the logic looper where they are sent.
            this.feedbackReporterProvider = DoubleCheck.provider(() -> {
                Context context = userComponent.contextProvider.get();
                // Read once; the supplier passed on returns this same id, which the calls
                // controller also receives.
                String deviceId = userComponent.deviceIdProvider.get();
                return new FeedbackReporter(
                        userComponent.messagingEnvironmentProvider.get(),
                        credentials(userComponent),
                        new DeviceInfoProvider(context == null ? null : ContextUtilsKtKt.getVersionName(context)),
                        () -> deviceId,
                        userComponent.cacheStorageProvider.get(),
                        userComponent.logsCollectorProvider.get(),
                        callReporterProvider.get(),
                        userComponent.appDispatchersProvider.get().getLogicLooper(),
                        userComponent.feedbackApiProvider.get());
            });
            // One calls controller per chat, made on the logic looper where its calls run.
            this.callsControllerProvider = DoubleCheck.provider(() -> {
                PersistentChat persistentChat = chatProvider.get();
                CacheStorage cacheStorage = userComponent.cacheStorageProvider.get();
                String deviceId = userComponent.deviceIdProvider.get();
                // Built before the controller. The call reporter it holds is the memoized one
                // passed to the controller as well, so both report through one object.
                FeedbackReporter feedbackReporter = feedbackReporterProvider.get();
                return new CallsController(
                        new Handler(userComponent.appDispatchersProvider.get().getLogicLooper()),
                        deviceId,
                        userComponent.moshiProvider.get(),
                        persistentChat,
                        userComponent.messengerApiProvider.get(),
                        cacheStorage,
                        new ChatMetadataController(userComponent.chatEventHubProvider.get(), cacheStorage,
                                new PersistentChatView(persistentChat, userComponent.storageDatabaseProvider.get(), cacheStorage), persistentChat),
                        userComponent.callingMessagesSenderProvider.get(),
                        userComponent.cellularCallObservableProvider.get(),
                        DoubleCheck.lazy(userComponent.mediaSessionFactoryProvider),
                        feedbackReporter,
                        callReporterProvider.get(),
                        userComponent.logsCollectorProvider::get,
                        userComponent.callServiceProvider.get(),
                        userComponent.serviceStarterProvider.get(),
                        userComponent.audioRouterProvider.get(),
                        userComponent.profileRemovedDispatcherProvider.get(),
                        new CallExtras(),
                        userComponent.callsAvailabilityCheckerProvider.get());
            });
            this.userDataSyncProvider = DoubleCheck.provider(() -> {
                // No API, no user data sync.
                MessengerApi api = userComponent.messengerApiProvider.get();
                return api == null ? null : new UserDataSync(userComponent.cacheStorageProvider.get(),
                        userComponent.storageDatabaseProvider.get(), api, chatProvider.get());
            });
            this.chatParticipantsApiControllerProvider = DoubleCheck.provider(() -> {
                // No API, no participants controller.
                MessengerApi api = userComponent.messengerApiProvider.get();
                return api == null ? null : new ChatParticipantsApiController(api, chatProvider.get(),
                        userComponent.cacheStorageProvider.get());
            });
            // The chat's members changed by the user, on the logic looper; without the API or the errors' observable, none.
            this.chatMembershipControllerProvider = DoubleCheck.provider(() -> {
                MessengerApi api = userComponent.messengerApiProvider.get();
                ChangeChatMemberErrors errors = userComponent.changeChatMemberErrorsProvider.get();
                if (api == null || errors == null) {
                    return null;
                }
                PersistentChat persistentChat = chatProvider.get();
                Looper logicLooper = userComponent.appDispatchersProvider.get().getLogicLooper();
                StorageDatabase storage = userComponent.storageDatabaseProvider.get();
                CacheStorage cacheStorage = userComponent.cacheStorageProvider.get();
                // The refresher shares the storage, cache, looper and chat with the controller.
                return new ChatMembershipController(userComponent.chatRoleChangesProvider.get(), errors, storage, cacheStorage, logicLooper, api,
                        persistentChat, new ChatRefresher(api, cacheStorage, storage, persistentChat, logicLooper, userComponent.chatEventHubProvider.get()),
                        userComponent.analyticsProvider.get());
            });
            // The reports of the chat's messages go on the sync's connection; no connection, none.
            this.complaintSenderProvider = DoubleCheck.provider(() -> {
                Dispatcher dispatcher = userComponent.dispatcherProvider.get();
                if (dispatcher == null) {
                    return null;
                }
                PersistentChat persistentChat = chatProvider.get();
                Analytics2 analytics = userComponent.analyticsProvider.get();
                // The reader is over this chat's storage, and the timing metrics and the composer
                // report to one analytics object.
                return ComposerFactory.create(persistentChat, dispatcher,
                        new TimelineReader.OfStorage(persistentChat, userComponent.storageDatabaseProvider.get(), userComponent.moshiProvider.get()),
                        new TimingMetrics(analytics), analytics);
            });
            // The chat's timeline over the sync's connection, made on the logic looper; no connection, no timeline.
            this.timelineControllerProvider = DoubleCheck.provider(() -> {
                Dispatcher dispatcher = userComponent.dispatcherProvider.get();
                if (dispatcher == null) {
                    return null;
                }
                PersistentChat persistentChat = chatProvider.get();
                CacheStorage cacheStorage = userComponent.cacheStorageProvider.get();
                StorageDatabase storage = userComponent.storageDatabaseProvider.get();
                Looper logicLooper = userComponent.appDispatchersProvider.get().getLogicLooper();
                Analytics2 analytics = userComponent.analyticsProvider.get();
                // One limits object shared by the history loader, the position resolver and the
                // chat history loader, so all three work with the same values.
                ScreenHeightLimits limits = new ScreenHeightLimits();
                PersistentChatView chatView = new PersistentChatView(persistentChat, storage, cacheStorage);
                TimelineReader timelineReader = new TimelineReader.OfStorage(persistentChat, storage, userComponent.moshiProvider.get());
                // Given a method reference back to this chat's timeline accessor instead of an
                // object, since the controller it leads to is the one this lambda is building; the
                // reference resolves when it is called, not here.
                HistoryLoader historyLoader = new HistoryLoader(chatView, cacheStorage, dispatcher, this::timelineController,
                        PerformanceStatAccumulator::new, limits, analytics);
                MessagePositionResolver positionResolver = new MessagePositionResolver(cacheStorage, storage, persistentChat, timelineReader,
                        new MessagesRangeReader(), limits);
                // A load error becomes an analytics event named "error" with the message and the
                // error's text; a null error is sent as "null".
                ChatHistoryLoader chatHistoryLoader = new ChatHistoryLoader(chatView, dispatcher, logicLooper, cacheStorage, persistentChat, limits,
                        (message, error) -> analytics.reportEvent("error", "message", message, "error", String.valueOf(error)));
                // Built once here, and the lambda passed on returns this same publisher each time.
                // It gets the user's guid as read now, which is null without a guid provider.
                NotificationPublisher notificationPublisher = new NotificationPublisher(userComponent.contextProvider.get(), storage,
                        userComponent.moshiProvider.get(), userComponent.experimentConfigProvider.get(), persistentChat,
                        credentials(userComponent).getUserGuid());
                // Most collaborators are created fresh for this chat. The history loader and the
                // position resolver are passed both directly and inside the timeline loader, so
                // the controller and that loader share them.
                return new ChatTimelineController(
                        credentials(userComponent),
                        persistentChat,
                        logicLooper,
                        cacheStorage,
                        timelineReader,
                        new Loader(),
                        new MessageTransactionGate(),
                        new ChatsSyncer(),
                        new EditHistoryLoadingController(),
                        new MessagesSubscriptionManager(),
                        new PinnedMessageUpdater(),
                        userComponent.chatStorageProvider.get(),
                        new ClearChatHistoryController(persistentChat),
                        new SendMessageTimeProfiler(),
                        new MessageSentReporter(analytics),
                        () -> notificationPublisher,
                        userComponent.chatEventHubProvider.get(),
                        new MessageTimelineLoader(historyLoader, timelineReader, chatHistoryLoader, positionResolver),
                        positionResolver,
                        new ChatTimelineLogger(),
                        new PersonalMentionsRepository(),
                        historyLoader,
                        new MessageBuilder());
            });
        }

        @Override
        public UserDataSync userDataSync() {
            // Null without an API.
            return userDataSyncProvider.get();
        }

        @Override
        public ChatParticipantsApiController getChatParticipantsApiController() {
            // Null without an API.
            return chatParticipantsApiControllerProvider.get();
        }

        @Override
        public ChatMembershipController getChatMembershipController() {
            // Null without the API or the errors observable.
            return chatMembershipControllerProvider.get();
        }

        @Override
        public ChatTimelineController timelineController() {
            // Null when the user has no connection.
            return timelineControllerProvider.get();
        }

        @Override
        public TimelineMessages timelineMessages() {
            return timelineMessagesProvider.get();
        }

        @Override
        public TimelineItemMenu getTimelineItemMenu() {
            return timelineItemMenuProvider.get();
        }

        @Override
        public TimelineActions timelineActions() {
            return timelineActionsProvider.get();
        }

        @Override
        public FilesDownloaderWrapper getFilesDownloaderWrapper() {
            // The same object for every chat, or null.
            return filesDownloaderWrapperProvider.get();
        }

        @Override
        public OutgoingMessageSender outgoingMessageSender() {
            return outgoingMessageSenderProvider.get();
        }

        /** The user as the calls' reports name them: their guid, once the backend has told it. */
        private static Credentials credentials(DaggerUserComponent userComponent) {
            // Read at each call, so objects built after the guid source has a guid receive it.
            BrickProvider<String> ownGuid = userComponent.ownGuidProvider.get();
            return new Credentials(ownGuid == null ? null : ownGuid.get());
        }

        @Override
        public Provider<com.yandex.messaging.internal.entities.ChatBackendConfig> chatConfigProvider() {
            // Returns the provider itself, so callers re-read the metadata on each get.
            return chatConfigProvider;
        }

        @Override
        public MetadataSource getMetadataSource() {
            return metadataSourceProvider.get();
        }

        @Override
        public CallsController callsController() {
            // Built once per chat, on the first request.
            return callsControllerProvider.get();
        }

        @Override
        public FeedbackReporter feedbackReporter() {
            return feedbackReporterProvider.get();
        }

        @Override
        public ComplaintSender complaintSender() {
            // Null when the user has no connection.
            return complaintSenderProvider.get();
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

    /**
     * build checks nine inputs. Analytics and the messaging environment reject null in their
     * setters and are then needed by the constructor; the rest may stay null.
     */
    public static final class Builder {
        private AppDispatchers appDispatchers;
        private CacheStorage cacheStorage;
        private PersistentChatReader persistentChatReader;
        private CreateController createController;
        private ProfileRemovedDispatcher profileRemovedDispatcher;
        private SyncController syncController;
        private ChatEventHub chatEventHub;
        private GetSdkPreferenceLongUseCase getCurrentOrgIdUseCase;
        private ExperimentConfig experimentConfig;
        private StorageDatabase storageDatabase;
        private Dispatcher dispatcher;
        private MessengerApi messengerApi;
        private Context context;
        private BrickProvider<String> ownGuid;
        private String profileId;
        private FeedbackApi feedbackApi;
        private ChangeChatMemberErrors changeChatMemberErrors;
        private Analytics2 analytics;
        private MessagingEnvironment messagingEnvironment;
        private PersonalInfoUseCase personalInfoUseCase;
        private SdkPreferenceStore sdkPreferenceStore;
        private ContactsStorage contactsStorage;

        /** Where the user's reports go (the profile's analytics). */
        public Builder analytics(Analytics2 analytics) {
            this.analytics = Preconditions.checkNotNull(analytics);
            return this;
        }

        /** The messenger environment of the user's profile. */
        public Builder messagingEnvironment(MessagingEnvironment messagingEnvironment) {
            this.messagingEnvironment = Preconditions.checkNotNull(messagingEnvironment);
            return this;
        }

        /** The owner's info as the storage keeps it, which the contacts sync follows (needed where the bootstrap runs, which starts the contacts sync). */
        public Builder personalInfoUseCase(PersonalInfoUseCase personalInfoUseCase) {
            this.personalInfoUseCase = personalInfoUseCase;
            return this;
        }

        /** The messenger's preferences of the profile's user (MessengerProfileModule.provideSdkPreferenceStore). */
        public Builder sdkPreferenceStore(SdkPreferenceStore sdkPreferenceStore) {
            this.sdkPreferenceStore = sdkPreferenceStore;
            return this;
        }

        /** The profile's phone book store (MessengerProfileModule.provideContactsStorage). */
        public Builder contactsStorage(ContactsStorage contactsStorage) {
            this.contactsStorage = contactsStorage;
            return this;
        }

        /** Where the users a membership change could not add are told (may be null: then the chats' members are not changed). */
        public Builder changeChatMemberErrors(ChangeChatMemberErrors changeChatMemberErrors) {
            this.changeChatMemberErrors = changeChatMemberErrors;
            return this;
        }

        /** The app's context, where the calls' device services are (may be null: then the user has no calls). */
        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        /** The user's own guid as the backend tells it (may be null). */
        public Builder ownGuid(BrickProvider<String> ownGuid) {
            this.ownGuid = ownGuid;
            return this;
        }

        /** The profile the user is of, as the calls' reports name it (may be null). */
        public Builder profileId(String profileId) {
            this.profileId = profileId;
            return this;
        }

        /** Where the calls' ratings are sent (may be null). */
        public Builder feedbackApi(FeedbackApi feedbackApi) {
            this.feedbackApi = feedbackApi;
            return this;
        }

        /** The user's calls to the chat backend's HTTP API, when the profile has one (may be null). */
        public Builder messengerApi(MessengerApi messengerApi) {
            this.messengerApi = messengerApi;
            return this;
        }

        /** The user's storage, where the chats' messages are read. */
        public Builder storageDatabase(StorageDatabase storageDatabase) {
            this.storageDatabase = Preconditions.checkNotNull(storageDatabase);
            return this;
        }

        /** The connection's dispatcher, when the profile runs one (may be null): new messages go out on it. */
        public Builder dispatcher(Dispatcher dispatcher) {
            this.dispatcher = dispatcher;
            return this;
        }

        /** The sync of the user's chats, when the profile runs one (may be null). */
        public Builder syncController(SyncController syncController) {
            this.syncController = syncController;
            return this;
        }

        /**
         * Required: null is rejected here, and a missing value fails build.
         */
        public Builder chatEventHub(ChatEventHub chatEventHub) {
            this.chatEventHub = Preconditions.checkNotNull(chatEventHub);
            return this;
        }

        public Builder getCurrentOrgIdUseCase(GetSdkPreferenceLongUseCase getCurrentOrgIdUseCase) {
            // Required: the chat list provider is built with it.
            this.getCurrentOrgIdUseCase = Preconditions.checkNotNull(getCurrentOrgIdUseCase);
            return this;
        }

        public Builder experimentConfig(ExperimentConfig experimentConfig) {
            this.experimentConfig = Preconditions.checkNotNull(experimentConfig);
            return this;
        }

        public Builder appDispatchers(AppDispatchers appDispatchers) {
            // Required: its logic looper and dispatcher drive the calls, timelines, resolver and
            // contacts sync.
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
            // Required: the calls' scope listens to it, and the contacts permission start checks
            // it.
            this.profileRemovedDispatcher = Preconditions.checkNotNull(profileRemovedDispatcher);
            return this;
        }

        /**
         * Checks only the nine required inputs, each throwing IllegalStateException when unset,
         * then hands the builder to the constructor.
         */
        public UserComponent build() {
            Preconditions.checkBuilderRequirement(appDispatchers, AppDispatchers.class);
            Preconditions.checkBuilderRequirement(cacheStorage, CacheStorage.class);
            Preconditions.checkBuilderRequirement(persistentChatReader, PersistentChatReader.class);
            Preconditions.checkBuilderRequirement(createController, CreateController.class);
            Preconditions.checkBuilderRequirement(profileRemovedDispatcher, ProfileRemovedDispatcher.class);
            Preconditions.checkBuilderRequirement(chatEventHub, ChatEventHub.class);
            Preconditions.checkBuilderRequirement(getCurrentOrgIdUseCase, GetSdkPreferenceLongUseCase.class);
            Preconditions.checkBuilderRequirement(experimentConfig, ExperimentConfig.class);
            Preconditions.checkBuilderRequirement(storageDatabase, StorageDatabase.class);
            return new DaggerUserComponent(this);
        }
    }
}
