/*
 * Builds and caches the objects one messenger activity needs, and makes the nested components its
 * screens ask for. Builder takes the app component, the profile and the activity, and build() will
 * not run until all three are set. initialize then wraps those three as constant providers and
 * wires every other object as a DoubleCheck provider, built on the first get() and returned on
 * every later one. Each nested builder keeps a reference to this component and reads its provider
 * fields directly, so fragment, chat list, search, sharing, media browser, chat creation, user
 * list and message menu components reuse the activity, profile and router while caching their own
 * objects separately.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.yandex.messaging.action.MessagingActionPerformer;
import com.yandex.messaging.activity.MessengerActivity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import com.yandex.messaging.internal.ClientMessageRef;
import com.yandex.messaging.internal.search.RecentSearchSerializer;
import com.yandex.messaging.internal.storage.AppDatabaseRoom;
import com.yandex.messaging.internal.view.messagemenu.MessageMenuBrick;
import com.yandex.messaging.internal.view.messagemenu.MessageMenuBrickProvider;
import com.yandex.messaging.internal.view.messagemenu.MessageMenuComponent;
import com.yandex.messaging.internal.view.messagemenu.MessageMenuController;
import com.yandex.messaging.internal.view.messagemenu.MessageMenuDialog;
import com.yandex.messaging.internal.view.messagemenu.MessageMenuPresenter;
import com.yandex.messaging.internal.view.messagemenu.MessageMenuReporter;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/** The activity component as Dagger writes it: one of each object per activity (DoubleCheck). */
public final class DaggerActivityComponent implements ActivityComponent {
    /**
     * Points at this instance. It is read inside the provider lambdas and handed to every nested
     * builder and to the fragment factory, which is how they reach the private provider fields
     * below.
     */
    private final DaggerActivityComponent activityComponent = this;

    /**
     * Every provider field is assigned in initialize, which the constructor runs, so none is null
     * by the time an accessor or a nested component calls get(). They are not final because a
     * method, not the constructor, assigns them.
     */
    private Provider<AppComponent> appComponentProvider;
    private Provider<Profile> profileProvider;
    private Provider<Activity> activityProvider;
    private Provider<MessengerActivity> provideMessengerActivityProvider;
    private Provider<MessengerActivityRouter> provideRouterProvider;
    private Provider<MessagingActionPerformer> provideActionPerformerProvider;
    private Provider<MessagingLinkParser> provideLinkParserProvider;
    private Provider<ActivityIntentHandler> provideIntentHandlerProvider;
    private Provider<FragmentFactory> provideFragmentFactoryProvider;
    private Provider<ActivityResultHandler> activityResultHandlerProvider;
    private Provider<StartupReadyLogger> startupReadyLoggerProvider;
    private Provider<ActivityStateSaver> activityStateSaverProvider;
    private Provider<BackendConfigBridge> backendConfigBridgeProvider;
    private Provider<InviteHelper> inviteHelperProvider;
    /**
     * Typed as Dependencies but filled with an ActivityPermissionRequester bound to this activity.
     * The chat creation screen receives this same instance.
     */
    private Provider<Dependencies> permissionManagerProvider;

    /**
     * Reached only through Builder.build(), which has already checked that all three arguments are
     * set, so initialize never receives null.
     */
    private DaggerActivityComponent(AppComponent appComponent, Profile profile, Activity activity) {
        initialize(appComponent, profile, activity);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The three inputs become InstanceFactory providers that always return the given object. Every
     * lambda here reads the provider fields when it runs, not when it is created, so the order of
     * these assignments does not matter as long as all of them finish before the first get(). A
     * get() on a DoubleCheck builds the object once and caches it for the life of this component.
     */
    private void initialize(final AppComponent appComponent, final Profile profile, final Activity activity) {
        this.appComponentProvider = InstanceFactory.create(appComponent);
        this.profileProvider = InstanceFactory.create(profile);
        this.activityProvider = InstanceFactory.create(activity);
        // The messenger activity is derived from the plain activity once. The router, the result
        // handler, the state saver and the chat list's selected-chat provider all take this one
        // instance.
        this.provideMessengerActivityProvider = DoubleCheck.provider(() -> ActivityModule.INSTANCE.provideMessengerActivity(activityProvider.get()));
        // The router is built from the messenger activity. It is the same object that router()
        // returns, that the action performer drives and that the nested screens use to navigate.
        this.provideRouterProvider = DoubleCheck.provider(() -> ActivityModule.INSTANCE.provideRouter(provideMessengerActivityProvider.get()));
        this.provideActionPerformerProvider = DoubleCheck.provider(() -> ActivityModule.INSTANCE.provideActionPerformer(provideRouterProvider.get()));
        this.provideLinkParserProvider = DoubleCheck.provider(() -> ActivityModule.INSTANCE.provideLinkParser(appComponentProvider.get()));
        // The first intentHandler() call builds the whole chain in order: messenger activity,
        // router, action performer, then the link parser from the app component, and finally the
        // handler itself.
        this.provideIntentHandlerProvider = DoubleCheck.provider(() -> ActivityModule.INSTANCE.provideIntentHandler(provideLinkParserProvider.get(), provideActionPerformerProvider.get()));
        // Passing the component itself lets the fragments this factory creates ask it for their
        // own nested components. The factory is built only once per activity.
        this.provideFragmentFactoryProvider = DoubleCheck.provider(() -> ActivityModule.INSTANCE.provideFragmentFactory(activityProvider.get(), activityComponent));
        this.activityResultHandlerProvider = DoubleCheck.provider(() -> new ActivityResultHandler(provideMessengerActivityProvider.get()));
        // Has no dependencies, so a constructor reference serves as the provider.
        this.startupReadyLoggerProvider = DoubleCheck.provider(StartupReadyLogger::new);
        this.activityStateSaverProvider = DoubleCheck.provider(() -> new ActivityStateSaver(provideMessengerActivityProvider.get()));
        this.inviteHelperProvider = DoubleCheck.provider(() -> new InviteHelper(activityProvider.get()));
        // One permission requester per activity, shared by permissionManager() and by the chat
        // creation screen.
        this.permissionManagerProvider = DoubleCheck.provider(() -> new ActivityPermissionRequester(activityProvider.get()));
        // The bound method reference calls profileProvider.get() once, when the bridge is made,
        // and then calls getBackendConfigController on that profile each time the bridge invokes
        // it. The activity is cast to LifecycleOwner, so an activity that is not one fails here
        // with ClassCastException. Coroutines started in that scope are cancelled when the
        // activity is destroyed.
        this.backendConfigBridgeProvider = DoubleCheck.provider(() -> new BackendConfigBridge(
                profileProvider.get()::getBackendConfigController,
                LifecycleOwnerKt.getLifecycleScope((LifecycleOwner) activityProvider.get())));
    }

    @Override
    public ActivityIntentHandler intentHandler() {
        return provideIntentHandlerProvider.get();
    }

    @Override
    public FragmentFactory fragmentFactory() {
        return provideFragmentFactoryProvider.get();
    }

    @Override
    public ActivityResultHandler activityResultHandler() {
        return activityResultHandlerProvider.get();
    }

    @Override
    public StartupReadyLogger startupLogger() {
        return startupReadyLoggerProvider.get();
    }

    @Override
    public ActivityStateSaver stateSaver() {
        return activityStateSaverProvider.get();
    }

    @Override
    public MessengerRouter router() {
        // Returns the same cached router that the action performer and every nested screen use,
        // typed here as MessengerRouter.
        return provideRouterProvider.get();
    }

    @Override
    public Profile profile() {
        return profileProvider.get();
    }

    @Override
    public Dependencies permissionManager() {
        // The activity-scoped requester: repeated calls return the same object.
        return permissionManagerProvider.get();
    }

    @Override
    public InviteHelper inviteHelper() {
        return inviteHelperProvider.get();
    }

    /**
     * Unlike the accessors above, each of these methods returns a new builder. Every build() of
     * one makes a new nested component with its own cached objects, while sharing this component's
     * activity-scoped ones.
     */
    @Override
    public ChatCreateComponent.Builder chatCreateBuilder() {
        return new ChatCreateComponentBuilder(activityComponent);
    }

    @Override
    public UserListComponent.Builder userListBuilder() {
        return new UserListComponentBuilder(activityComponent);
    }

    @Override
    public ChatListComponent.Builder chatListBuilder() {
        return new ChatListComponentBuilder(activityComponent);
    }

    /**
     * Despite its name, returns the builder for the global search screen.
     */
    @Override
    public GlobalSearchBrick.Builder componentBuilder() {
        return new GlobalSearchComponentBuilder(activityComponent);
    }

    @Override
    public SharingViewBrick.Builder sharingBuilder() {
        return new SharingComponentBuilder(activityComponent);
    }

    @Override
    public MediaBrowserComponent.Builder brickComponentBuilder() {
        return new MediaBrowserComponentBuilder(activityComponent);
    }

    @Override
    public FragmentComponent.Builder fragmentComponentBuilder() {
        return new FragmentComponentBuilder(activityComponent);
    }

    /**
     * Collects the four values a chat fragment supplies. All four must be set before build(),
     * which then makes the component from this activity component, the route parameters and the
     * chat configuration.
     */
    private static final class FragmentComponentBuilder implements FragmentComponent.Builder {
        private final DaggerActivityComponent activityComponent;
        private Fragment fragment;
        private ChatRouteParams routeParams;
        private PermissionRequester permissionRequester;
        private ChatFragmentConfig config;

        private FragmentComponentBuilder(DaggerActivityComponent activityComponent) {
            this.activityComponent = activityComponent;
        }

        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
            // checkNotNull throws NullPointerException on null, so a value once set can be
            // replaced but never cleared. The setters of the other builders behave the same way,
            // except MessageMenuComponentBuilder.setDependencies.
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public FragmentComponentBuilder routeParams(ChatRouteParams routeParams) {
            this.routeParams = Preconditions.checkNotNull(routeParams);
            return this;
        }

        @Override
        public FragmentComponentBuilder permissionRequester(PermissionRequester permissionRequester) {
            this.permissionRequester = Preconditions.checkNotNull(permissionRequester);
            return this;
        }

        @Override
        public FragmentComponentBuilder config(ChatFragmentConfig config) {
            this.config = Preconditions.checkNotNull(config);
            return this;
        }

        @Override
        public FragmentComponent build() {
            // checkBuilderRequirement throws IllegalStateException naming the type of the first
            // value never set. A fragment that forgets any of the four setters therefore fails
            // here rather than later.
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            Preconditions.checkBuilderRequirement(routeParams, ChatRouteParams.class);
            Preconditions.checkBuilderRequirement(permissionRequester, PermissionRequester.class);
            Preconditions.checkBuilderRequirement(config, ChatFragmentConfig.class);
            return new FragmentComponentImpl(activityComponent, routeParams, config);
        }
    }

    /**
     * Holds the objects of one chat fragment. Each provider caches per instance, so two fragments
     * get separate bricks and presenters, while the activity, profile and router come from the
     * shared activity component.
     */
    private static final class FragmentComponentImpl implements FragmentComponent {
        private final Provider<DisplayChatObservable> displayChatObservableProvider;
        private final Provider<GetChatInfoUseCase> getChatInfoUseCaseProvider;
        private final Provider<CalcCurrentUserWorkflowUseCase> calcCurrentUserWorkflowUseCaseProvider;
        private Provider<ChatToolbarContentBrick> headerBrickProvider;
        private final Provider<LazyProvider<ChatStatusUpdater>> chatStatusUpdaterProvider;
        private final Provider<ChatContentBrick> contentBrickProvider;
        private final Provider<MessageMenuPresenter> messageMenuPresenterProvider;
        /**
         * One request-code dispatcher per fragment component. activityResults() returns it, and
         * every ChatMessageActions this component builds also receives it, so results delivered to
         * the fragment reach those actions.
         */
        private final ActivityForResultDispatcher.OfRequestCodes activityResults = new ActivityForResultDispatcher.OfRequestCodes();

        private FragmentComponentImpl(DaggerActivityComponent activityComponent, ChatRouteParams routeParams, ChatFragmentConfig config) {
            this.displayChatObservableProvider = DoubleCheck.provider(() -> new DisplayChatObservable(
                    activityComponent.activityProvider.get(), activityComponent.profileProvider.get()));
            this.getChatInfoUseCaseProvider = DoubleCheck.provider(() -> new GetChatInfoUseCase(activityComponent.profileProvider.get()));
            this.calcCurrentUserWorkflowUseCaseProvider = DoubleCheck.provider(() -> new CalcCurrentUserWorkflowUseCase(activityComponent.profileProvider.get()));
            // The header brick needs the status updater, and the updater needs the header brick.
            // The header provider therefore starts as an empty DelegateFactory, which the
            // updater's lambda can capture before the real provider exists.
            this.headerBrickProvider = new DelegateFactory<>();
            // The updater is wrapped in a LazyProvider around a lambda, and headerBrickProvider is
            // read only when that lambda runs.
            this.chatStatusUpdaterProvider = DoubleCheck.provider(() -> new LazyProvider<>(() -> new ChatStatusUpdater(headerBrickProvider.get())));
            // Installs the real, cached header provider. A get() on the DelegateFactory before
            // this call would throw IllegalStateException, and setDelegate may be called only
            // once.
            DelegateFactory.setDelegate(this.headerBrickProvider, DoubleCheck.provider(() -> new ChatToolbarContentBrick(
                    activityComponent.activityProvider.get(),
                    routeParams.getChatRequest(),
                    getChatInfoUseCaseProvider.get(),
                    chatStatusUpdaterProvider.get(),
                    displayChatObservableProvider.get(),
                    calcCurrentUserWorkflowUseCaseProvider.get(),
                    new LastSeenDateFormatter())));
            // The presenter is made on first use and then shared by every ChatMessageActions this
            // fragment component builds, so all menus of this chat go through one presenter.
            this.messageMenuPresenterProvider = DoubleCheck.provider(() -> {
                Profile profile = activityComponent.profileProvider.get();
                // One database handle feeds the contacts storage, the persistent chat reader and
                // the per-chat storage reader below.
                AppDatabaseRoom database = profile.profileComponent().appDatabase();
                // The delete operator keeps only the timestamp of the message reference it
                // receives. It sends a one-element set of server-message references for this
                // fragment's chat to the profile's chat actions, the same steps
                // UserActions.deleteMessage takes below.
                return new MessageMenuPresenter(
                        new SpannableMessageObservable(database.getContactsStorage()),
                        new RateLimitUseCase(),
                        // The chat's delete command: the profile's chat actions remove the message for everyone.
                        (ChatOperator) ref -> profile.getChatActionDispatcher().deleteMessages(routeParams.getChatRequest(),
                                java.util.Collections.singleton(com.yandex.messaging.internal.MessageRef.forServerMessage(ref.getTimestamp()))),
                        new MessageMenuUseCase(profile.chatScopeBridge(new PersistentChatReaderImpl(database), chat -> new ChatReader.OfStorage(chat, database, MessengerProfileModule.INSTANCE.provideMoshi())),
                                profile.getAppDispatchers()),
                        routeParams.getChatRequest(),
                        new TextFormatter(),
                        new UrlPreviewUseCase(profile.getUserComponentHolder()),
                        new MessageMenuComponentBuilder(activityComponent),
                        new MessageMenuReporter((Analytics2) MessengerPlugin::reportEvent),
                        ChatViewConfig.from(config));
            });
            // The content brick gets a callback that receives a chat component and the brick
            // itself. Each call of that callback builds a new ChatMessageActions through
            // chatMessageActions, while the presenter and the result dispatcher it uses stay the
            // same.
            this.contentBrickProvider = DoubleCheck.provider(() -> new ChatContentBrick(
                    activityComponent.activityProvider.get(), routeParams, config, activityComponent.profileProvider.get(),
                    displayChatObservableProvider.get(), (chat, contentBrick) -> chatMessageActions(activityComponent, routeParams, chat, contentBrick)));
        }

        @Override
        public ActivityForResultDispatcher.OfRequestCodes activityResults() {
            return activityResults;
        }

        /**
         * The message menu's handler for the chat's timeline (made once the chat's component is there):
         * the chat's menu, the profile's chat actions, the activity's router, the user's files (saved to
         * Downloads, opened once saved); the content brick edits and replies in its input and scrolls its
         * timeline. The parts of the chat screen that are not in the build (selection, stickers, video,
         * calls menu, bot buttons) are written to the debug log.
         */
        private ChatMessageActions chatMessageActions(DaggerActivityComponent activityComponent, ChatRouteParams routeParams,
                ChatComponent chat, ChatContentBrick contentBrick) {
            // The chat component supplies the timeline actions and the file downloader. The
            // activity, profile and router come from the activity component.
            TimelineActions timelineActions = chat.timelineActions();
            // May be null, in which case saveFile logs a warning instead of downloading.
            FilesDownloaderWrapper files = chat.getFilesDownloaderWrapper();
            Activity activity = activityComponent.activityProvider.get();
            Profile profile = activityComponent.profileProvider.get();
            ChatActionDispatcher actions = profile.getChatActionDispatcher();
            ChatRequest chatRequest = routeParams.getChatRequest();
            // Arguments are positional, so their order must match the ChatMessageActions
            // constructor, and several slots take lambdas or suppliers rather than objects. The
            // delete-confirmation lambda uses count twice, to pick the plural form and as its
            // format argument, so a count of 1 and a count of 5 can get different wording, each
            // with its number filled in.
            ChatMessageActions chatMessageActions = new ChatMessageActions(
                    activity,
                    chatRequest,
                    messageMenuPresenterProvider.get(),
                    // Delete runs the removal once the user confirms; Cancel removes nothing.
                    (count, onConfirmed) -> new android.app.AlertDialog.Builder(activity)
                            .setMessage(activity.getResources().getQuantityString(com.yandex.messaging.R.plurals.messaging_ui_delete_confirm, count, count))
                            .setPositiveButton(com.yandex.messaging.R.string.messaging_ui_menu_delete, (dialog, which) -> onConfirmed.run())
                            .setNegativeButton(com.yandex.messaging.R.string.messaging_ui_cancel, null)
                            .show(),
                    timelineActions,
                    () -> item -> notInBuild("selection of " + item.ref),
                    new UserActions() {
                        // Removes one message from this chat, keeping only the server reference's
                        // timestamp, wrapped in a one-element set.
                        @Override
                        public void deleteMessage(com.yandex.messaging.internal.ServerMessageRef messageRef) {
                            actions.deleteMessages(chatRequest, java.util.Collections.singleton(
                                    com.yandex.messaging.internal.MessageRef.forServerMessage(messageRef.getTimestamp())));
                        }

                        @Override
                        public void sendButtonClick(String text, java.util.Map<?, ?> callbackData) {
                            // A bot button press only writes a warning naming the button's text;
                            // nothing is sent.
                            notInBuild("bot button " + text);
                        }
                    },
                    () -> contentBrick,
                    (uri, returnIntent) -> {
                        // Every link goes to the router's openUrl as a string. Returning true
                        // makes the caller treat each link as handled.
                        activityComponent.provideRouterProvider.get().openUrl(uri.toString());
                        return true;
                    },
                    // The menu's Download (always without forceAttachment) saves the file as sent.
                    (fileId, fileName, forceAttachment) -> saveFile(files, fileId, fileName, false),
                    (packId, stickerId) -> notInBuild("sticker pack " + packId),
                    new Dependencies(activity) {
                        @Override
                        public void requestPermissions(int requestCode, String[] permissionsToRequest) {
                            // Forwards to ActivityCompat with the given code. The system delivers
                            // the answer to the activity's onRequestPermissionsResult under that
                            // same code.
                            androidx.core.app.ActivityCompat.requestPermissions(activity, permissionsToRequest, requestCode);
                        }
                    },
                    contentBrick,
                    contentBrick,
                    new FileOpenHelper() {
                        @Override
                        public void openFile(String fileId, String filename) {
                            // Opening a file goes through the same save path with open set, so the
                            // file is downloaded and saved before it is opened.
                            saveFile(files, fileId, filename, true);
                        }

                        @Override
                        public void downloadFile(String fileId, String filename, String historyGuid) {
                            // Downloading saves the file without opening it, the same as the
                            // menu's Download.
                            saveFile(files, fileId, filename, false);
                        }
                    },
                    actions,
                    () -> () -> notInBuild("calls menu"),
                    new RefRetriever() { },
                    new MessageMenuHelper(activity, actions, chatRequest),
                    () -> true,
                    activityComponent.provideRouterProvider.get(),
                    activity::getIntent,
                    activityResults,
                    new ChatTimelineLogger(),
                    (host, request, source) -> notInBuild("video " + request),
                    new ChatReporter((Analytics2) MessengerPlugin::reportEvent));
            // The image viewer's result (pin, delete, forward, reply from it) comes back to the chat's latest actions.
            chatMessageActions.registerPreviewCallback();
            return chatMessageActions;
        }

        /** Downloads the file into the user's file cache (unless it is there), saves it to Downloads and opens it if asked. */
        private static void saveFile(FilesDownloaderWrapper files, String fileId, String fileName, boolean open) {
            // A chat component without a file downloader leaves files null. The request is then
            // only logged, and the method returns without saving or opening anything.
            if (files == null) {
                notInBuild("save of file " + fileId + " (no file calls)");
                return;
            }
            // The open flag decides whether the file is opened after saving; the file id and name
            // pass through unchanged.
            files.startDownloadingAndSaving(fileId, fileName, open, java.util.Collections.emptyList(), false);
        }

        /**
         * Writes at warning level under the tag ChatMessageActions and does nothing else, so any
         * action routed here has no visible effect for the user.
         */
        private static void notInBuild(String what) {
            android.util.Log.w("ChatMessageActions", what + ": not carried out, the part of the chat screen that does it is not in the build");
        }

        /**
         * Both bricks are cached per fragment component, so repeated calls return the same brick.
         */
        @Override
        public BaseBrick headerBrick() {
            return headerBrickProvider.get();
        }

        @Override
        public BaseBrick contentBrick() {
            return contentBrickProvider.get();
        }
    }

    /**
     * Only the brick factory is required. build() passes the activity component and the factory
     * on.
     */
    private static final class MessageMenuComponentBuilder implements MessageMenuComponent.Builder {
        private final DaggerActivityComponent activityComponent;
        private MessageMenuController.MenuBrickFactory factory;
        private ClientMessageRef clientMessageRef;

        private MessageMenuComponentBuilder(DaggerActivityComponent activityComponent) {
            this.activityComponent = activityComponent;
        }

        @Override
        public MessageMenuComponentBuilder setFactory(MessageMenuController.MenuBrickFactory factory) {
            this.factory = Preconditions.checkNotNull(factory);
            return this;
        }

        @Override
        public MessageMenuComponentBuilder setDependencies(ClientMessageRef clientMessageRef) {
            // Unlike every other setter, this one has no null check, so null is accepted.
            this.clientMessageRef = clientMessageRef;
            return this;
        }

        @Override
        public MessageMenuComponent build() {
            Preconditions.checkBuilderRequirement(factory, MessageMenuController.MenuBrickFactory.class);
            return new MessageMenuComponentImpl(activityComponent, factory);
        }
    }

    private static final class MessageMenuComponentImpl implements MessageMenuComponent {
        private final Provider<MessageMenuController> messageMenuControllerProvider;

        private MessageMenuComponentImpl(DaggerActivityComponent activityComponent, MessageMenuController.MenuBrickFactory factory) {
            // The factory is fixed for this component, so it is wrapped as a constant provider for
            // MessageMenuBrickProvider.
            Provider<MessageMenuController.MenuBrickFactory> factoryProvider = InstanceFactory.create(factory);
            // Not wrapped in DoubleCheck, so each get() makes a new reactions chooser for the
            // activity.
            Provider<ReactionsChooserBrick> reactionsChooserBrickProvider = () -> new ReactionsChooserBrick(activityComponent.activityProvider.get());
            Provider<MessageMenuBrick> messageMenuBrickProvider = MessageMenuBrickProvider.create(activityComponent.activityProvider,
                    reactionsChooserBrickProvider, activityComponent.backendConfigBridgeProvider, factoryProvider);
            // The dialog is cached, so one menu component has at most one dialog instance however
            // often the controller asks for it.
            Provider<MessageMenuDialog> messageMenuDialogProvider = DoubleCheck.provider(
                    MessageMenuDialog_Factory.create(activityComponent.activityProvider, messageMenuBrickProvider));
            // The controller receives the dialog provider's get as a method reference. The dialog,
            // and the menu brick inside it, are built only when the controller first calls it.
            this.messageMenuControllerProvider = DoubleCheck.provider(() -> new MessageMenuController(messageMenuDialogProvider::get));
        }

        @Override
        public MessageMenuController getMenu() {
            return messageMenuControllerProvider.get();
        }
    }

    /**
     * build() requires all three values and makes the screen from the configuration and the
     * listener.
     */
    private static final class ChatCreateComponentBuilder implements ChatCreateComponent.Builder {
        private final DaggerActivityComponent activityComponent;
        private String[] ignored;
        private ChatCreateConfiguration configuration;
        private BusinessItemListener listener;

        private ChatCreateComponentBuilder(DaggerActivityComponent activityComponent) {
            this.activityComponent = activityComponent;
        }

        @Override
        public ChatCreateComponentBuilder ignore(String[] ignored) {
            this.ignored = Preconditions.checkNotNull(ignored);
            return this;
        }

        @Override
        public ChatCreateComponentBuilder configuration(ChatCreateConfiguration configuration) {
            this.configuration = Preconditions.checkNotNull(configuration);
            return this;
        }

        @Override
        public ChatCreateComponentBuilder listener(BusinessItemListener listener) {
            this.listener = Preconditions.checkNotNull(listener);
            return this;
        }

        @Override
        public ChatCreateComponent build() {
            Preconditions.checkBuilderRequirement(ignored, String[].class);
            Preconditions.checkBuilderRequirement(configuration, ChatCreateConfiguration.class);
            Preconditions.checkBuilderRequirement(listener, BusinessItemListener.class);
            return new ChatCreateComponentImpl(activityComponent, configuration, listener);
        }
    }

    private static final class ChatCreateComponentImpl implements ChatCreateComponent {
        private final Provider<ChatCreateScreen> chatCreateScreenProvider;

        private ChatCreateComponentImpl(DaggerActivityComponent activityComponent, ChatCreateConfiguration configuration,
                BusinessItemListener listener) {
            // The screen gets a fresh UserListComponentBuilder so it can build its own user list.
            // It also gets the activity's shared router and permission requester, and a toolbar
            // brick built with the same activity.
            this.chatCreateScreenProvider = DoubleCheck.provider(() -> new ChatCreateScreen(
                    activityComponent.activityProvider.get(),
                    activityComponent.provideRouterProvider.get(),
                    new UserListComponentBuilder(activityComponent),
                    listener,
                    activityComponent.permissionManagerProvider.get(),
                    configuration,
                    new ChatCreateToolbarBrick(activityComponent.activityProvider.get())));
        }

        @Override
        public ChatCreateScreen brick() {
            return chatCreateScreenProvider.get();
        }
    }

    /**
     * Delegate, permission manager and configuration must all be set before build().
     */
    private static final class UserListComponentBuilder implements UserListComponent.Builder {
        private final DaggerActivityComponent activityComponent;
        private BusinessItemListener delegate;
        private Dependencies permissionManager;
        private UserListConfiguration configuration;

        private UserListComponentBuilder(DaggerActivityComponent activityComponent) {
            this.activityComponent = activityComponent;
        }

        @Override
        public UserListComponentBuilder delegate(BusinessItemListener delegate) {
            this.delegate = Preconditions.checkNotNull(delegate);
            return this;
        }

        @Override
        public UserListComponentBuilder permissionManager(Dependencies permissionManager) {
            this.permissionManager = Preconditions.checkNotNull(permissionManager);
            return this;
        }

        @Override
        public UserListComponentBuilder configuration(UserListConfiguration configuration) {
            this.configuration = Preconditions.checkNotNull(configuration);
            return this;
        }

        @Override
        public UserListComponent build() {
            Preconditions.checkBuilderRequirement(delegate, BusinessItemListener.class);
            Preconditions.checkBuilderRequirement(permissionManager, Dependencies.class);
            Preconditions.checkBuilderRequirement(configuration, UserListConfiguration.class);
            return new UserListComponentImpl(activityComponent, delegate, permissionManager, configuration);
        }
    }

    private static final class UserListComponentImpl implements UserListComponent {
        private final Provider<UserListBrick> userListBrickProvider;

        private UserListComponentImpl(DaggerActivityComponent activityComponent, BusinessItemListener delegate,
                Dependencies permissionManager, UserListConfiguration configuration) {
            // One user list brick per component, built from the activity, the profile and the
            // three values the builder collected.
            this.userListBrickProvider = DoubleCheck.provider(() -> new UserListBrick(
                    activityComponent.activityProvider.get(),
                    activityComponent.profileProvider.get(),
                    delegate,
                    permissionManager,
                    configuration));
        }

        @Override
        public UserListBrick userListBrick() {
            return userListBrickProvider.get();
        }
    }

    /**
     * Both the arguments and the view must be set before build().
     */
    private static final class ChatListComponentBuilder implements ChatListComponent.Builder {
        private final DaggerActivityComponent activityComponent;
        private ChatListArguments arguments;
        private View ui;

        private ChatListComponentBuilder(DaggerActivityComponent activityComponent) {
            this.activityComponent = activityComponent;
        }

        @Override
        public ChatListComponentBuilder arguments(ChatListArguments arguments) {
            this.arguments = Preconditions.checkNotNull(arguments);
            return this;
        }

        @Override
        public ChatListComponentBuilder ui(View ui) {
            this.ui = Preconditions.checkNotNull(ui);
            return this;
        }

        @Override
        public ChatListComponent build() {
            Preconditions.checkBuilderRequirement(arguments, ChatListArguments.class);
            Preconditions.checkBuilderRequirement(ui, View.class);
            return new ChatListComponentImpl(activityComponent, arguments);
        }
    }

    private static final class ChatListComponentImpl implements ChatListComponent {
        private final Provider<ChatListBrick> chatListBrickProvider;

        private ChatListComponentImpl(DaggerActivityComponent activityComponent, ChatListArguments arguments) {
            // Everything the chat list needs is built inside this one cached lambda. The use cases
            // and the shared item cache therefore exist once per chat list component and are
            // handed to every row holder.
            this.chatListBrickProvider = DoubleCheck.provider(() -> {
                Activity activity = activityComponent.activityProvider.get();
                Profile profile = activityComponent.profileProvider.get();
                MessengerRouter router = activityComponent.provideRouterProvider.get();
                // The profile's app database backs the cache storage and the contacts storage that
                // the previews read.
                AppDatabaseRoom database = profile.profileComponent().appDatabase();
                // The chats' components are read on the logic looper.
                Dispatchers2 dispatchers = new Dispatchers2(kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.Dispatchers.getIO(),
                        kotlinx.coroutines.Dispatchers.getDefault(), profile.getAppDispatchers().getLogic());
                // The last-message preview combines several parts: the user info lookup, the last
                // message from the cache storage, the moderation, technical and unsupported
                // message checks, and span formatting. All of them run on the same dispatchers.
                GetLastMessagePreviewUseCase lastMessagePreview = new GetLastMessagePreviewUseCase(activity,
                        new GetUserInfoUseCase(profile.getUserComponentHolder(), profile.getAppDispatchers(), database),
                        new LastMessageUseCase(database.getCacheStorage(), profile.profileComponent().chatScopeBridge(), dispatchers),
                        new MessageInfoFlowUseCase(activity, new MessageModerationHelper(),
                                new TechnicalMessageObservable(activity, database.getContactsStorage()),
                                new UnsupportedMessageObservable(activity, database.getContactsStorage()), dispatchers),
                        new SpannableMessageObservable(database.getContactsStorage()), dispatchers);
                // One display-chat observable and one item cache serve the whole list, and every
                // row holder below shares them.
                DisplayChatObservable displayChatObservable = new DisplayChatObservable(activity, profile);
                ItemCache cache = new ItemCache();
                CalcCurrentUserWorkflowUseCase workflow = new CalcCurrentUserWorkflowUseCase(profile);
                // Row views use the system typefaces and a date formatter for this activity.
                MessageViewHolder2.Factory rowViews = new MessageViewHolder2.Factory(SystemTypefaces.INSTANCE, new DateFormatter(activity));
                CoroutineScopes scopes = MessengerComponents.appComponent(activity).coroutineScopes();
                ChatScopeBridge chats = profile.profileComponent().chatScopeBridge();
                // Built from the same messenger activity instance that the router uses.
                SelectedChatProvider selectedChat = new SelectedChatProvider(activityComponent.provideMessengerActivityProvider.get());
                GetPersonalMentionsUseCase mentions = new GetPersonalMentionsUseCase(chats, dispatchers);
                GetOnlineStatusUseCase onlineStatus = new GetOnlineStatusUseCase(chats, dispatchers, new GetUserOnlineStatusUseCase());
                // Without the user's component: the settings' defaults and the meetings of no plug-in.
                UserComponent userComponent = profile.getUserComponentHolder().getUserComponent();
                // The method reference implements ChatStorage by answering every setting with its
                // default value.
                ChatStorage experimentConfig = userComponent != null ? userComponent.chatStorage() : Setting2::getDefaultValue;
                HasMeetingInChatUseCase meetings = new HasMeetingInChatUseCase(userComponent != null
                        ? userComponent.meetingFeatures() : TelemostController.NoOpTelemostController.features);
                // This app has no chat menu (its dialog, ChatHolderDialogMenuViewController, is not built): a long
                // press does nothing, and the menu is never asked for.
                FeatureGate chatMenuGate = () -> false;
                // DoubleCheck.lazy runs the lambda only on the first get(), so building the list
                // does not throw. The exception would surface only if a row asked for the chat
                // menu.
                dagger.Lazy<ChatMenuPresenter> chatMenu = DoubleCheck.lazy(() -> {
                    throw new IllegalStateException("no chat menu");
                });
                // ChatItemsAdapter takes a factory from parent view to holder, and each call makes
                // a new ChatItemViewHolder. All holders share the objects built above, including
                // the cache, the menu gate and the coroutine scopes.
                return new ChatListBrick(activity, arguments, new ChatListAdapter(new ContainerComponent.DaggerBuilder()), profile,
                        new ChatItemsAdapter(parent -> new ChatItemViewHolder(parent, selectedChat, router, displayChatObservable,
                                lastMessagePreview, mentions, onlineStatus, new TypingStringProvider(), new TextFormatter(), chatMenuGate,
                                cache, chatMenu, workflow, rowViews, experimentConfig, meetings, scopes)));
            });
        }

        @Override
        public ChatListBrick brick() {
            return chatListBrickProvider.get();
        }
    }

    /**
     * Both the hosting brick and the search arguments must be set before build().
     */
    private static final class GlobalSearchComponentBuilder implements GlobalSearchBrick.Builder {
        private final DaggerActivityComponent activityComponent;
        private ActivityBrick<SearchArguments> brick;
        private SearchArguments arguments;

        private GlobalSearchComponentBuilder(DaggerActivityComponent activityComponent) {
            this.activityComponent = activityComponent;
        }

        @Override
        public GlobalSearchComponentBuilder brick(ActivityBrick<SearchArguments> brick) {
            this.brick = Preconditions.checkNotNull(brick);
            return this;
        }

        @Override
        public GlobalSearchComponentBuilder dependencies(SearchArguments arguments) {
            this.arguments = Preconditions.checkNotNull(arguments);
            return this;
        }

        @Override
        public GlobalSearchBrick.Component build() {
            Preconditions.checkBuilderRequirement(brick, ActivityBrick.class);
            Preconditions.checkBuilderRequirement(arguments, SearchArguments.class);
            return new GlobalSearchComponentImpl(activityComponent, arguments);
        }
    }

    private static final class GlobalSearchComponentImpl implements GlobalSearchBrick.Component {
        private final Provider<GlobalSearchBrick> globalSearchBrickProvider;

        private GlobalSearchComponentImpl(DaggerActivityComponent activityComponent, SearchArguments arguments) {
            // The search brick and all of its parts are made in this one cached lambda, once per
            // search component.
            this.globalSearchBrickProvider = DoubleCheck.provider(() -> {
                Activity activity = activityComponent.activityProvider.get();
                Profile profile = activityComponent.profileProvider.get();
                UserComponent userComponent = profile.getUserComponentHolder().getUserComponent();
                // Without a user component, the results adapter gets an empty experiment config.
                ExperimentConfig experimentConfig = userComponent != null ? userComponent.experimentConfig() : ExperimentConfig.Companion.createEmpty();
                // The recents of the profile, kept in its preferences per organisation (the SDK's current one).
                RecentsStorage recentsStorage = new RecentsStorage(SearchStateFactory.newInstance(profile.getPreferences(),
                        new RecentSearchSerializer(new com.squareup.moshi.Moshi.Builder().build())));
                // Default dispatchers, used for the organisation lookup and for adding items to
                // recents.
                Dispatchers2 dispatchers = new Dispatchers2();
                // The recents' serializer reads them on the main thread only: their storage dispatcher is the main one.
                CoroutineDispatchers recentsDispatchers = new CoroutineDispatchers(kotlinx.coroutines.Dispatchers.getMain(),
                        kotlinx.coroutines.Dispatchers.getDefault(), kotlinx.coroutines.Dispatchers.getMain());
                // Reads the current organisation from this profile's SDK preferences. The recents
                // reader and the recents writer both take this same lookup and the same recents
                // storage.
                GetSdkPreferenceLongUseCase currentOrganization = new GetSdkPreferenceLongUseCase(dispatchers,
                        MessengerProfileModule.INSTANCE.provideSdkPreferenceStore(activity, profile));
                // The search provider comes from the profile's component scope manager. Result
                // rows are built by a view holder factory that has its own display-chat
                // observable.
                return new GlobalSearchBrick(activity, arguments,
                        SearchProviderFactory.createInstance(profile.getComponentScopeManager()),
                        new SearchResultsAdapter(new SearchItemViewHolderFactory(profile, new DisplayChatObservable(activity, profile)), experimentConfig),
                        activityComponent.provideRouterProvider.get(),
                        new GetRecentGlobalSearchResults(recentsStorage, new GetPersonalGuidUseCase(profile), currentOrganization, recentsDispatchers),
                        new AddGlobalSearchItemToRecents(recentsStorage, currentOrganization, dispatchers));
            });
        }

        @Override
        public GlobalSearchBrick component() {
            return globalSearchBrickProvider.get();
        }
    }

    /**
     * Host, arguments and the ignored ids must all be set before build().
     */
    private static final class SharingComponentBuilder implements SharingViewBrick.Builder {
        private final DaggerActivityComponent activityComponent;
        private ActivityBrick<SharingArguments> host;
        private SharingArguments arguments;
        private String[] ignored;

        private SharingComponentBuilder(DaggerActivityComponent activityComponent) {
            this.activityComponent = activityComponent;
        }

        @Override
        public SharingComponentBuilder host(ActivityBrick<SharingArguments> host) {
            this.host = Preconditions.checkNotNull(host);
            return this;
        }

        @Override
        public SharingComponentBuilder arguments(MessagingArguments arguments) {
            // The null check runs before the cast. Null therefore fails with NullPointerException,
            // and arguments of any other MessagingArguments type fail with ClassCastException.
            this.arguments = (SharingArguments) Preconditions.checkNotNull(arguments);
            return this;
        }

        @Override
        public SharingComponentBuilder ignore(String[] ignored) {
            this.ignored = Preconditions.checkNotNull(ignored);
            return this;
        }

        @Override
        public SharingViewBrick.Component build() {
            Preconditions.checkBuilderRequirement(host, ActivityBrick.class);
            Preconditions.checkBuilderRequirement(arguments, SharingArguments.class);
            Preconditions.checkBuilderRequirement(ignored, String[].class);
            return new SharingComponentImpl(activityComponent, arguments, ignored);
        }
    }

    private static final class SharingComponentImpl implements SharingViewBrick.Component {
        private final Provider<SharingViewBrick> sharingViewBrickProvider;

        private SharingComponentImpl(DaggerActivityComponent activityComponent, SharingArguments arguments, String[] ignored) {
            // The sharing brick takes the ignored ids together with the activity, the profile and
            // the shared router.
            this.sharingViewBrickProvider = DoubleCheck.provider(() -> new SharingViewBrick(
                    activityComponent.activityProvider.get(), arguments, activityComponent.profileProvider.get(),
                    activityComponent.provideRouterProvider.get(), ignored));
        }

        @Override
        public SharingViewBrick brick() {
            return sharingViewBrickProvider.get();
        }
    }

    /**
     * Brick context, image binder and parent lifecycle must all be set before build().
     */
    private static final class MediaBrowserComponentBuilder implements MediaBrowserComponent.Builder {
        private final DaggerActivityComponent activityComponent;
        private BrickContext brickContext;
        private ImageBinder imageBinder;
        private Lifecycle parentLifecycle;

        private MediaBrowserComponentBuilder(DaggerActivityComponent activityComponent) {
            this.activityComponent = activityComponent;
        }

        @Override
        public MediaBrowserComponentBuilder brickContext(BrickContext brickContext) {
            this.brickContext = Preconditions.checkNotNull(brickContext);
            return this;
        }

        @Override
        public MediaBrowserComponentBuilder imageBinder(ImageBinder imageBinder) {
            this.imageBinder = Preconditions.checkNotNull(imageBinder);
            return this;
        }

        @Override
        public MediaBrowserComponentBuilder parentLifecycle(Lifecycle parentLifecycle) {
            this.parentLifecycle = Preconditions.checkNotNull(parentLifecycle);
            return this;
        }

        @Override
        public MediaBrowserComponent build() {
            Preconditions.checkBuilderRequirement(brickContext, BrickContext.class);
            Preconditions.checkBuilderRequirement(imageBinder, ImageBinder.class);
            Preconditions.checkBuilderRequirement(parentLifecycle, Lifecycle.class);
            return new MediaBrowserComponentImpl(activityComponent, brickContext, imageBinder, parentLifecycle);
        }
    }

    private static final class MediaBrowserComponentImpl implements MediaBrowserComponent {
        private final Provider<MediaBrowserViewModel> mediaBrowserViewModelProvider;
        private final Provider<MediaBrowserBrick> mediaBrowserBrickProvider;

        private MediaBrowserComponentImpl(DaggerActivityComponent activityComponent, BrickContext brickContext,
                ImageBinder imageBinder, Lifecycle parentLifecycle) {
            // The view model is tied to the chat id of the brick context. It runs its coroutines
            // in the parent lifecycle's scope, which is cancelled when that lifecycle is
            // destroyed.
            this.mediaBrowserViewModelProvider = DoubleCheck.provider(() -> new MediaBrowserViewModel(
                    brickContext.chatId, activityComponent.profileProvider.get(), LifecycleKt.getCoroutineScope(parentLifecycle)));
            // The brick and its pager adapter both call mediaBrowserViewModelProvider.get(), so
            // they receive the same cached view model.
            this.mediaBrowserBrickProvider = DoubleCheck.provider(() -> {
                Activity activity = activityComponent.activityProvider.get();
                return new MediaBrowserBrick(
                        new MediaBrowserUi(activity),
                        mediaBrowserViewModelProvider.get(),
                        activity,
                        new MediaBrowserPagerAdapter(activity, mediaBrowserViewModelProvider.get(),
                                activityComponent.profileProvider.get().profileComponent().imageManager(), imageBinder),
                        activityComponent.provideRouterProvider.get(),
                        brickContext);
            });
        }

        @Override
        public MediaBrowserBrick getComponent() {
            return mediaBrowserBrickProvider.get();
        }
    }

    /**
     * Entry point for a new activity component. Each build() makes a separate component with its
     * own cached objects.
     */
    public static final class Builder implements ActivityComponent.Builder {
        private AppComponent appComponent;
        private Profile profile;
        private Activity activity;

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder profile(Profile profile) {
            this.profile = Preconditions.checkNotNull(profile);
            return this;
        }

        @Override
        public Builder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ActivityComponent build() {
            // Throws IllegalStateException naming the first of the three types that was not set.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(profile, Profile.class);
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new DaggerActivityComponent(appComponent, profile, activity);
        }
    }
}
