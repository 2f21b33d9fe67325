package unnamed

import android.app.Activity
import com.yandex.messaging.internal.view.input.emojipanel.EmojiLoader
import kotlinx.coroutines.Deferred

class SettingsFragment(activity: Activity, activityComponentAsync: Deferred<ActivityComponent>) : ActivityBrick<PreferenceReader>(activity, activityComponentAsync) {

    /**
     * Waits for the activity component, then builds the brick around this activity (the graph's
     * settings builder is not in the tree: the brick is made here from the activity's and the
     * profile's parts, as ContactInfoFragment makes its own).
     */
    override suspend fun createBrick(): BaseBrick {
        val component = activityComponentAsync.await()
        val profile = component.profile()
        val router = component.router()
        val activity = requireActivity()
        // The messenger is on in this app; the configuration names nothing more (ClientConfig2's defaults).
        val configuration = ClientConfig2 { true }
        val environment = profile.messagingEnvironment
        val authorization = AuthorizeObservable(profile.userComponentHolder)
        val experiments = profile.userComponentHolder.userComponent?.experimentConfig() ?: ExperimentConfig.createEmpty()
        val userInfo = GetUserInfoUseCase(profile.userComponentHolder, profile.appDispatchers, profile.profileComponent().appDatabase())
        val personalInfo = PersonalInfoUseCase(profile, userInfo)
        // The header card's gate has no source in the tree: on, as the settings' other flags.
        val card = CardActionController(
            activity, FeatureGate { true }, environment, authorization,
            PersonalCardLoader(activity, profile, personalInfo), profile.chatActionDispatcher,
            EmojiRainPromo(activity, Clock, EmojiLoader(activity), profile.profileComponent().imageManager(), personalInfo, environment),
            args,
        )
        return SettingsBrick(
            SettingsUi(activity, ActivityToolbarBrick(activity), configuration, router),
            profile.analytics,
            router,
            AuthActivityStarter(activity),
            configuration,
            environment,
            component.permissionManager(),
            card,
            PersonalPhoneBrick(activity),
            PersonalOrganizationsBrick(activity),
            NotificationsSettingsBrick(activity),
            PrivacySettingsBrick(activity),
            ContactsSyncStatusBrick(activity),
            ThemeSettingsBrick(activity),
            ProfileZeroScreen(activity, environment, authorization, profile.preferences),
            FeedbackBrick(activity),
            DiskInfoBrick(activity),
            configuration,
            MessengerComponents.appComponent(activity).logoutController(),
            null,
            experiments,
            authorization,
        )
    }
}
