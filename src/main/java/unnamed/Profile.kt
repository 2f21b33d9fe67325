package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.HandlerThread
import com.yandex.messaging.internal.pending.PendingMessageQueue
import dagger.Lazy

/**
 * A messenger profile: what belongs to one signed-in (or anonymous) user of the messenger. Its
 * preferences live in a file of its own.
 */
class Profile(
    context: Context,
    val name: String,
    private val environment: MessengerEnvironment = MessengerEnvironment.PRODUCTION,
) {

    /** The profile's own preferences. */
    val preferences: SharedPreferences = context.getSharedPreferences("messenger_profile_$name", Context.MODE_PRIVATE)

    /** The sign-in state of the profile, as its preferences keep it. */
    val profilePrefsAuthProvider = ProfilePrefsAuthProvider(preferences)

    private val tapReporterFactory = TapReporterFactory(name)

    /** Opens what a tapped notification of this profile shows. */
    val notificationIntentHandler = NotificationIntentHandler(context.applicationContext ?: context, this)

    /** Carries out the action buttons of this profile's notifications (reply, mark read). */
    val intentHandler: NotificationIntentHandler
        get() = notificationIntentHandler

    /** The profile's logic looper: the user's and the chats' components live on it. */
    private val logicThread: HandlerThread by lazy {
        HandlerThread("messenger-logic-$name").apply { start() }
    }

    val appDispatchers: AppDispatchers by lazy { AppDispatchers(logicThread.looper) }

    /** Told when the profile's user signs out: its chats' work stops. */
    val profileRemovedDispatcher = ProfileRemovedDispatcher()

    /** The signed-in user's component once it is built over the profile's storage; none before. */
    val userComponentHolder: UserComponentHolder by lazy { UserComponentHolder(appDispatchers.logicLooper) }

    /** The sessions that run against the user component on the logic looper. */
    val componentScopeManager: ComponentScopeManager by lazy {
        ComponentScopeManager({ appDispatchers.logicLooper }, { userComponentHolder })
    }

    /** The screens' way to the chats' components. */
    fun chatScopeBridge(persistentChatReader: PersistentChatReader, chatReaderBuilder: ChatReader.Builder): ChatScopeBridge =
        ChatScopeBridge(
            Lazy { appDispatchers.logicLooper },
            componentScopeManager,
            userComponentHolder,
            persistentChatReader,
            chatReaderBuilder,
            DispatcherProvider(appDispatchers),
        )

    fun tapReporterFactory(): TapReporterFactory = tapReporterFactory

    /** The backend environment the profile works against. */
    fun environment(): MessengerEnvironment = environment

    /** The messenger environment of the profile's screens and of its user's graph. */
    val messagingEnvironment: MessagingEnvironment by lazy { MessagingEnvironment(environment, null) }

    /** Where the profile's reports go: the host app, as the SDK's other reports do. */
    val analytics: Analytics2 = Analytics2(MessengerPlugin::reportEvent)

    /** The backend config of the profile (the default one until the backend sends another). */
    val backendConfigController: BackendConfigController by lazy { BackendConfigController() }

    /** The profile's component, built with the profile. */
    val component: MessengerProfileComponent by lazy {
        DaggerMessengerProfileComponent.builder()
            .context(context.applicationContext ?: context)
            .profile(this)
            .build()
    }

    fun profileComponent(): MessengerProfileComponent = component

    /**
     * The profile's chat actions: each command goes to the logic looper, where its action runs
     * against the signed-in user's component (once there is one).
     */
    val chatActionDispatcher: ChatActionDispatcher by lazy {
        val logicHandler = Handler(appDispatchers.logicLooper)
        val actionsHolder by lazy { ActionsHolder(userComponentHolder) }
        val pendingMessageQueue by lazy { PendingMessageQueue(actionsHolder) }
        val database = component.appDatabase()
        ChatActionDispatcher(
            BrickProvider { logicHandler },
            BrickProvider { actionsHolder },
            BrickProvider { pendingMessageQueue },
            database.cacheStorage,
            MessengerProfileModule.provideSdkPreferenceStore(context.applicationContext ?: context, this),
            database,
            analytics,
            BannerSeenTracker(profileRemovedDispatcher, MessengerCoroutineScopes(), ChatStorage { it.defaultValue }, preferences,
                appDispatchers.logicLooper),
            profileRemovedDispatcher,
            object : OrganizationChangeReporter {},
            OnboardingStatus(),
        )
    }

    /** The builder of the create-poll screen's graph (CreatePollActivity). */
    fun createPollBuilder(): CreatePollComponent.Builder = CreatePollComponent.Builder(this)

    /** The builder of the image viewer's graph (ImageViewerActivity). */
    fun imageViewerBuilder(): com.yandex.messaging.ui.imageviewer.ImageViewerComponent.Builder =
        com.yandex.messaging.ui.imageviewer.DaggerImageViewerComponent.builder(this)

    /** The builder of the poll results screen's graph (PollInfoActivity). */
    val root: PollInfoComponent.Builder
        get() = PollInfoComponent.Builder(this)

    private val callbackDispatcher = CallbackDispatcher(this)

    /** Hands the profile the account it was made for. */
    fun callbackDispatcher(): CallbackDispatcher = callbackDispatcher
}
