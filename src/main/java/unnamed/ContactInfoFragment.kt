/*
 * Builds the user profile screen's brick once the activity component is ready. createBrick
 * suspends on the component, then on the first user component the holder emits, and then wires a
 * ContactInfoBrick from the profile's use cases, router, analytics, environment and storage. One
 * GetUserInfoUseCase is shared by the displayed-user observable, the view model and the
 * personal-info use case of the emoji promo.
 */
package unnamed

import android.app.Activity
import com.yandex.messaging.internal.view.input.emojipanel.EmojiLoader
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.first

/**
 * The user profile (the router opens it for MessagingAction.ContactInfo with ContactInfoArguments):
 * ContactInfoBrick over ContactInfoView, made once the activity's component is had.
 */
class ContactInfoFragment(
    private val hostActivity: Activity,
    activityComponentAsync: Deferred<ActivityComponent>,
) : ActivityBrick<ContactInfoArguments>(hostActivity, activityComponentAsync) {

    override suspend fun createBrick(): BaseBrick {
        // Nothing below runs until the component is available, so the brick is never built with
        // part of its dependencies.
        val component = activityComponentAsync.await()
        val profile = component.profile()
        val router = component.router()
        val userInfo = GetUserInfoUseCase(profile.userComponentHolder, profile.appDispatchers, profile.profileComponent().appDatabase())
        // first() suspends until the holder emits a user component. That component supplies the
        // privacy restrictions and the experiment config used below.
        val user = profile.userComponentHolder.userComponentFlow().first()
        val bridge = profile.profileComponent().chatScopeBridge()
        // Of the two lambdas, the first sends a link to the router and always reports it as
        // handled. The second reads the activity's intent each time it is called, not once here.
        return ContactInfoBrick(
            ContactInfoView(hostActivity, ActivityToolbarBrick(hostActivity)),
            hostActivity,
            args,
            router,
            DisplayUserObservable(userInfo),
            ContactInfoViewModel(router, userInfo, GetChatInfoUseCase(profile), profile.chatActionDispatcher),
            ViewShownLogger(profile.analytics),
            profile.environment(),
            CallHelper(),
            RestrictionsObservable(user.messengerApi.privacyRestrictions),
            GetUserOnlineStatusUseCase(),
            LastSeenDateFormatter(),
            CalcCurrentUserWorkflowUseCase(profile),
            // The chats' components are made (and their metadata read) on the logic looper.
            MetadataInteractor(bridge, Dispatchers2(io = profile.appDispatchers.logic), user.experimentConfig()),
            { uri, _ -> router.openUrl(uri.toString()); true },
            { hostActivity.intent },
            EmployeeInfoBrick(hostActivity),
            EmojiRainPromo(hostActivity, Clock, EmojiLoader(hostActivity), profile.profileComponent().imageManager(),
                PersonalInfoUseCase(profile, userInfo), profile.messagingEnvironment),
        )
    }
}
