package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.yandex.messaging.internal.entities.message.calls.CallParams
import com.yandex.messaging.internal.entities.message.calls.CallType
import com.yandex.messaging.ui.imageviewer.ImageViewerActivity
import com.yandex.messaging.ui.imageviewer.ImageViewerArgs
import com.yandex.messaging.R
import com.yandex.messaging.action.MessagingAction
import com.yandex.messaging.activity.MessengerActivity

/**
 * Opens the messenger's screens in the activity's `main` container: each action gets the screen
 * fragment made for it. An action whose screen is not in the build is written to the debug log.
 */
class MessengerActivityRouter(
    private val activity: MessengerActivity,
) : MessengerRouter {

    override fun handleAction(source: Intention, action: MessagingAction) {
        // A call to confirm has its own screen (part calls-camera): the launcher opens it.
        if (action is MessagingAction.CallConfirm) {
            MessengerComponents.appComponent(activity).messagingActionLauncher()
                .launch(activity, action, LaunchSource(source.name), false, false)
            return
        }
        if (action is MessagingAction.OpenChat) {
            open(ChatRouteParams(source, action.chatRequest, action.text, action.openKeyboard, action.messageRef))
            return
        }
        if (action is MessagingAction.ChannelParticipants) {
            navigateTo(ParticipantsArguments(source, action))
            return
        }
        if (action is MessagingAction.ContactInfo) {
            navigateTo(ContactInfoArguments(source, action.userId))
            return
        }
        if (action is MessagingAction.ChatInfo) {
            navigateTo(RequestArguments(source, action.chatId))
            return
        }
        if (action is MessagingAction.OpenSettings) {
            navigateTo(PreferenceReader(source))
            return
        }
        // What another app shares (intent com.yandex.messenger.SEND) goes to the chat picked on the share screen.
        if (action is MessagingAction.Sharing) {
            openShare(SharingArguments(source, action.data))
            return
        }
        val screen = screenFor(source, action)
        if (screen == null) {
            if (DebugLog.isEnabled()) DebugLog.log(TAG, "no screen for ${action.javaClass.simpleName}")
            return
        }
        // The chat list is the root: the screens stacked over it go. Once the state is saved the stack can't be
        // popped: the root opens when the activity is started again.
        if (activity.supportFragmentManager.isStateSaved) {
            activity.lifecycleScope.launchWhenStarted { openRoot(screen) }
        } else {
            openRoot(screen)
        }
    }

    private fun openRoot(screen: ScreenFragment<*>) {
        activity.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.main, screen)
            .commitAllowingStateLoss()
    }

    /**
     * The chat screen, made by the activity's fragment factory with the params as its arguments;
     * opened over another screen (the chat list, the search, a thread's chat), back returns to it. The chat
     * shown opened again (its notification, a link to it) and the share screen it is picked on give it their place.
     */
    override fun open(params: ChatRouteParams) {
        val manager = activity.supportFragmentManager
        val fragment = manager.fragmentFactory.instantiate(activity.classLoader, MessengerChatFragment::class.java.name)
        fragment.arguments = params.toBundle()
        val shown = manager.findFragmentById(R.id.main)
        val replaced = shown is SharingBrick ||
            shown is MessengerChatFragment && ChatRouteParams(shown.requireArguments()).chatRequest == params.chatRequest
        if (replaced && manager.backStackEntryCount > 0 && !manager.isStateSaved) manager.popBackStack()
        val over = shown != null && !(replaced && manager.backStackEntryCount == 0)
        manager.beginTransaction()
            .replace(R.id.main, fragment)
            .apply { if (over) addToBackStack(CHAT_KEY) }
            .commitAllowingStateLoss()
    }

    override fun openChat(params: ChatOpenParams) {
        open(ChatRouteParams(params.source, checkNotNull(params.chatRequest) { "no chat to open" }))
    }

    /** A group's users are picked in the chooser screen (ChatCreateChooserFragment). */
    override fun openGroupCreation(arguments: ChatCreateArguments) {
        navigateTo(ChatCreateChooserArguments(arguments.source))
    }

    /** A channel is made in the chat creation info screen, not in the build: logged by navigateTo. */
    override fun openChannelCreation(arguments: ChatCreateArguments) {
        navigateTo(ChatCreateInfoArguments(arguments.source))
    }

    private fun screenClass(arguments: MessagingArguments): Class<out ScreenFragment<*>>? = when (arguments) {
        is SearchArguments -> GlobalSearchBrickFactory::class.java
        is ChatCreateArguments -> ChatCreateBrick::class.java
        is ChatCreateChooserArguments -> ChatCreateChooserFragment::class.java
        is ChatListArguments -> ChatListBrickFragment::class.java
        is ParticipantsArguments -> ChatParticipantsFragment::class.java
        is ContactInfoArguments -> ContactInfoFragment::class.java
        is BrickContext -> MediaBrowserBrickFactory::class.java
        is PreferenceReader -> SettingsFragment::class.java
        is RequestArguments -> ChatInfoFragment::class.java
        else -> null
    }

    /**
     * The screen of [arguments], made by the activity's fragment factory with them as its
     * arguments; back returns to the screen below (the first screen the activity shows is the root: back
     * leaves it). Arguments whose screen is not in the build are written to the debug log.
     */
    override fun navigateTo(arguments: MessagingArguments) {
        val screen = screenClass(arguments)?.let { screen(it) }
        if (screen == null) {
            if (DebugLog.isEnabled()) DebugLog.log(TAG, "no screen for ${arguments.key}")
            return
        }
        // The participants', the profile's, the media browser's and the chat info's arguments keep their chat (user) beside the key and source.
        screen.arguments = when (arguments) {
            is ParticipantsArguments -> arguments.toBundle3()
            is ChatIdArguments -> arguments.toBundle3()
            is BrickContext -> arguments.toBundle3()
            else -> arguments.toBundle()
        }
        stack(screen, arguments.key)
    }

    /**
     * The image viewer, started for a result under [openSource]'s request code (its ordinal); the
     * activity's fragment that opened it hears the result.
     */
    override fun openImageViewer(source: Intention, args: ImageViewerArgs, sharedView: View?, openSource: ImageOpenSource) {
        val intent = Intent(activity, ImageViewerActivity::class.java).putExtras(args.toBundle())
        activity.supportFragmentManager.findFragmentById(R.id.main)?.startActivityForResult(intent, openSource.ordinal)
            ?: activity.startActivityForResult(intent, openSource.ordinal)
    }

    /** The chat [request] names. */
    override fun navigate(request: ChatScreenRequest) {
        open(ChatRouteParams(request.source, ChatRequests.existing(request.chatId)))
    }

    /** Back to the screen below. */
    override fun goBack() {
        activity.onBackPressedDispatcher.onBackPressed()
    }

    override fun openChatList(args: ChatListArgs) {
        handleAction(args.intention, MessagingAction.OpenChatList.instance)
    }

    override fun openProfile(args: UserProfileArgs) {
        handleAction(args.intention, MessagingAction.ContactInfo(args.userGuid))
    }

    override fun openCall(args: CallArgs) {
        handleAction(args.intention, MessagingAction.CallConfirm(ChatRequests.forChat(args.chatId), CallParams(CallType.AUDIO)))
    }

    /** The share screen ([SharingBrick]): the user picks the chat the messages are forwarded to, which opens in its place. */
    override fun openShare(args: ShareArgs) {
        openShare(SharingArguments(args.intention, args.fromChatId, args.messages))
    }

    private fun openShare(arguments: SharingArguments) {
        val screen = screen(SharingBrick::class.java)
        screen.arguments = arguments.toBundleWithMessages()
        stack(screen, arguments.key)
    }

    /** [screen] shown over the one shown, which back returns to; the first screen the activity shows is the root: back leaves it. */
    private fun stack(screen: Fragment, key: String) {
        val manager = activity.supportFragmentManager
        manager.beginTransaction()
            .replace(R.id.main, screen)
            .apply { if (manager.findFragmentById(R.id.main) != null) addToBackStack(key) }
            .commitAllowingStateLoss()
    }

    override fun openUrl(url: String) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            DebugLog.logError(TAG, "no app opens $url", e)
        }
    }

    /** The settings' profile editor, own profile and sign-out alert are not in the build: logged. */
    override fun openProfileEditor() {
        if (DebugLog.isEnabled()) DebugLog.log(TAG, "no screen for the profile editor")
    }

    override fun open(request: OpenIntention) {
        if (DebugLog.isEnabled()) DebugLog.log(TAG, "no screen for ${request.intention.name}")
    }

    override fun goToProfile(arguments: ProfileArguments) {
        if (DebugLog.isEnabled()) DebugLog.log(TAG, "no screen for the profile from ${arguments.source}")
    }

    override fun showLogoutAlert(arguments: LogoutArguments) {
        if (DebugLog.isEnabled()) DebugLog.log(TAG, "no screen for the logout alert from ${arguments.source}")
    }

    private fun screenFor(source: Intention, action: MessagingAction): ScreenFragment<*>? = when (action) {
        is MessagingAction.OpenChatList -> screen(ChatListBrickFragment::class.java)
        else -> null
    }

    /** Made by the activity's fragment factory, as the fragment manager makes it again later. */
    private fun screen(cls: Class<out ScreenFragment<*>>): ScreenFragment<*> =
        activity.supportFragmentManager.fragmentFactory.instantiate(activity.classLoader, cls.name) as ScreenFragment<*>

    private companion object {
        const val TAG = "MessengerActivityRouter"
        const val CHAT_KEY = "Chat"
    }
}
