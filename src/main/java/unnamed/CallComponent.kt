package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.yandex.messaging.action.MessagingAction
import com.yandex.messaging.action.MessagingIntentData
import com.yandex.messaging.action.MessagingIntentDataKt
import com.yandex.messaging.internal.entities.message.calls.CallParams

/**
 * The graph of a call screen of one profile: the screen's activity, root view and navigation, what
 * the intent asks for, and the confirm step's component.
 */
interface CallComponent {
    /** The screen component's status; this graph is rebuilt with its profile, so it stays actual. */
    fun statusObservable(): StatusObservable

    fun actionParser(): ActionParser

    fun callConfirmComponentBuilder(): CallConfirmComponent.Builder

    val actionLauncher: ActionLauncher

    fun interface StatusObservable {
        fun subscribe(listener: (ComponentStatus) -> Unit): Subscription
    }

    /** Reads the messenger action an intent carries (its action string and extras). */
    class ActionParser {
        fun parse(intent: Intent): Parsed {
            val extras = intent.extras ?: Bundle()
            // An intent with no action string carries no action: an empty one reads as none.
            val actionString = intent.action ?: extras.getString("ACTION_STRING") ?: ""
            val data = MessagingIntentData(actionString, Intention.Intent, extras, intent.data)
            return Parsed(MessagingIntentDataKt.toMessagingAction(data))
        }

        class Parsed(val action: MessagingAction)
    }

    /** Opens the screen of an action, as the messenger's launcher does, with the intention as its source. */
    class ActionLauncher(private val launcher: MessagingActionLauncher) {
        fun launch(activity: Activity, action: MessagingAction, intention: Intention) {
            launcher.launch(activity, action, LaunchSource(intention.name), false, false)
        }
    }

    interface Builder {
        fun activity(activity: Activity): Builder
        fun rootView(rootView: View): Builder
        fun navigationDelegate(navigationDelegate: CallConfirmBrick.NavigationDelegate): Builder
        fun build(): CallComponent
    }

    /** The graph of a profile's call screen, made by [builder] in the generated style. */
    class Impl private constructor(
        private val appComponent: AppComponent,
        private val profile: Profile,
        private val activity: Activity,
        private val navigationDelegate: CallConfirmBrick.NavigationDelegate,
    ) : CallComponent {
        override fun statusObservable(): StatusObservable = StatusObservable { listener ->
            listener(ComponentStatus.ACTUAL)
            Subscription { }
        }

        override fun actionParser(): ActionParser = ActionParser()

        override val actionLauncher: ActionLauncher = ActionLauncher(appComponent.messagingActionLauncher())

        override fun callConfirmComponentBuilder(): CallConfirmComponent.Builder =
            CallConfirmComponent.Impl.Builder(activity, profile, navigationDelegate)

        class Builder(private val appComponent: AppComponent, private val profile: Profile) : CallComponent.Builder {
            private var activity: Activity? = null
            private var rootView: View? = null
            private var navigationDelegate: CallConfirmBrick.NavigationDelegate? = null

            override fun activity(activity: Activity): CallComponent.Builder = apply { this.activity = activity }
            override fun rootView(rootView: View): CallComponent.Builder = apply { this.rootView = rootView }
            override fun navigationDelegate(navigationDelegate: CallConfirmBrick.NavigationDelegate): CallComponent.Builder =
                apply { this.navigationDelegate = navigationDelegate }

            override fun build(): CallComponent = Impl(
                appComponent,
                profile,
                checkNotNull(activity) { "activity must be set" },
                checkNotNull(navigationDelegate) { "navigationDelegate must be set" },
            ).also { checkNotNull(rootView) { "rootView must be set" } }
        }
    }
}

/** The confirm step of an outgoing call: its brick and the sign-in it asks for when the user is signed out. */
interface CallConfirmComponent {
    val brick: CallConfirmBrick

    val authStarter: AuthActivityStarter

    interface Builder {
        fun chatRequest(chatRequest: ChatRequest): Builder
        fun callParams(callParams: CallParams): Builder
        fun build(): CallConfirmComponent
    }

    class Impl private constructor(
        override val brick: CallConfirmBrick,
        override val authStarter: AuthActivityStarter,
    ) : CallConfirmComponent {
        class Builder(
            private val activity: Activity,
            private val profile: Profile,
            private val navigationDelegate: CallConfirmBrick.NavigationDelegate,
        ) : CallConfirmComponent.Builder {
            private var chatRequest: ChatRequest? = null
            private var callParams: CallParams? = null

            override fun chatRequest(chatRequest: ChatRequest): CallConfirmComponent.Builder = apply { this.chatRequest = chatRequest }
            override fun callParams(callParams: CallParams): CallConfirmComponent.Builder = apply { this.callParams = callParams }

            override fun build(): CallConfirmComponent {
                val holder = profile.userComponentHolder
                // The experiments come with the signed-in user; before sign-in none is switched on.
                val experimentConfig = holder.userComponent?.experimentConfig() ?: ExperimentConfig.createEmpty()
                val brick = CallConfirmBrick(
                    Clock,
                    activity,
                    checkNotNull(chatRequest) { "chatRequest must be set" },
                    checkNotNull(callParams) { "callParams must be set" },
                    navigationDelegate,
                    AuthorizeObservable(holder),
                    GetChatInfoUseCase(profile),
                    Features(experimentConfig),
                    CallHelper(),
                    experimentConfig,
                )
                return Impl(brick, AuthActivityStarter(activity))
            }
        }
    }
}
