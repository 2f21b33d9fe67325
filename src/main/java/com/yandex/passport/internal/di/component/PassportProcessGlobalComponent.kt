package com.yandex.passport.internal.di.component

import android.content.Context
import com.yandex.metrica.IReporterInternal
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.analytics.AnalyticsTracker
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.TrackIdReporter
import com.yandex.passport.internal.core.accounts.AccountsRepository
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.core.announcing.AnnouncingHelper
import com.yandex.passport.internal.core.accounts.AccountSynchronizer
import com.yandex.passport.internal.core.accounts.AccountsBackuper
import com.yandex.passport.internal.di.module.NetworkModule
import com.yandex.passport.internal.di.module.PassportCoreModule
import com.yandex.passport.internal.features.Features
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.flags.experiments.FlagOverridesProvider
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage
import com.yandex.passport.internal.network.BaseUrlProvider
import com.yandex.passport.internal.network.UrlRestorer
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.network.requester.ImageRequester
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.report.reporters.AuthReporter
import com.yandex.passport.internal.smsretriever.SmsRetrieverHelper
import com.yandex.passport.internal.social.SocialAuthController
import com.yandex.passport.internal.storage.PreferenceStorage
import com.yandex.passport.internal.upgrader.AccountUpgradeLaunchUseCase
import com.yandex.passport.internal.upgrader.PostponeUpgradeUseCase
import com.yandex.passport.internal.usecase.GetClientTokenUseCase
import com.yandex.passport.internal.usecase.LoadAccountsUseCase
import com.yandex.passport.internal.util.ApplicationUtils
import unnamed.AppBindReporter
import unnamed.ApplicationDetailsProvider
import unnamed.AuthByCookieUseCase
import unnamed.AuthorizeByCodeUseCase
import unnamed.DeviceAuthorizationHelper
import unnamed.ExperimentsFetcher
import unnamed.ModernAccountAdder
import unnamed.StashUpdateUseCase
import unnamed.SuggestedLanguageUseCase
import unnamed.WebCardSlothComponent
import unnamed.WebCardSlothParams
import unnamed.PassportPushRegistrationUseCase
import com.yandex.passport.internal.core.announcing.AccountsAnnouncer
import unnamed.AccountTracker
import unnamed.PersonProfileHelper
import unnamed.SessionComponent
import unnamed.DeleteForeverComponent
import unnamed.LogoutActivityComponent
import unnamed.LogoutActivityHelper
import unnamed.StandaloneSlothComponent
import com.yandex.passport.internal.sloth.SlothSessionComponent
import com.yandex.passport.internal.ui.sloth.SlothActivityParams
import unnamed.SetCurrentAccountActivityComponent
import unnamed.SetCurrentAccountActivityModule
import unnamed.SetCurrentAccountComponent
import com.yandex.passport.internal.ui.domik.di.DomikDependencies
import com.yandex.passport.internal.ui.domik.di.DomikModule

/**
 * The sign-in library's process-wide component: what its screens, services and the provider take from
 * the graph that [DaggerPassportProcessGlobalComponent] wires. One instance per process, kept by
 * [com.yandex.passport.internal.di.PassportDi].
 */
internal interface PassportProcessGlobalComponent {

    val applicationContext: Context

    val properties: PassportProperties

    val eventReporter: AuthAnalyticsReporter2

    val statefulReporter: DomikStatefulReporter

    val accountsRetriever: ImmediateAccountProvider

    val accountsUpdater: AccountsUpdater

    val preferenceStorage: PreferenceStorage

    val flagRepository: FlagResolverChain

    val experimentsHolder: ExperimentsStorage

    val notificationHelper: com.yandex.passport.internal.push.PushNotifier

    val webAmUtils: com.yandex.passport.internal.ui.domik.webam.WebAmAvailabilityChecker

    val authInWebViewViewModel: unnamed.AuthInWebViewViewModel

    /** The experiments' values with the overrides saved on this device. */
    val savedExperimentsProvider: FlagOverridesProvider

    val contextUtils: AppLocaleInfo

    val analyticsHelper: AnalyticsHelper

    val analyticsTrackerWrapper: AnalyticsTracker

    val socialReporter: AuthAnalyticsReporter

    val announcingHelper: AnnouncingHelper

    val applicationDetailsProvider: ApplicationDetailsProvider

    val accountsSaver: ModernAccountAdder

    val appBindReporter: AppBindReporter

    val authByCodeUseCase: AuthorizeByCodeUseCase

    val authByCookieUseCase: AuthByCookieUseCase

    val authByTrackReporter: TrackIdReporter

    val clientChooser: PassportEnvironmentClients

    val clientTokenGettingInteractor: GetClientTokenUseCase

    val experimentsNetworkHelper: ExperimentsFetcher

    val imageLoadingClient: ImageRequester

    val smartLockDelegate: SocialAuthController

    val suggestedLanguageUseCase: SuggestedLanguageUseCase

    val urlDispatcher: BaseUrlProvider

    val urlRestorer: UrlRestorer

    val accountUpgradeReporter: AuthReporter

    val accountUpgradeSuccessUseCase: StashUpdateUseCase

    val deviceAuthorizationHelper: DeviceAuthorizationHelper

    val features: Features

    val accountUpgradeRefuseUseCase: PostponeUpgradeUseCase

    val loadAccountsUseCase: LoadAccountsUseCase

    val smsRetrieverHelper: SmsRetrieverHelper

    val androidAccountManagerHelper: AccountsRepository

    val debugInfoUtil: ApplicationUtils

    val accountUpgradeLaunchUseCase: AccountUpgradeLaunchUseCase

    val loginController: LoginController

    /** Brings a stored account up to date with the backend (the sync adapter's work). */
    val accountSynchronizer: AccountSynchronizer

    /** Makes the system account store mirror the library's accounts table. */
    val accountsBackuper: AccountsBackuper

    /** Subscribes the stored accounts to the sign-in pushes (the push registration service's work). */
    val passportPushRegistrationUseCase: PassportPushRegistrationUseCase

    /** The push subscription manager the push feature picks (a new push token is subscribed through it). */
    val pushSubscriptionManager: com.yandex.passport.internal.push.PushSubscriptionManager

    /** The tracker of the accounts the system store keeps. */
    val accountTracker: AccountTracker

    /** Announces the accounts' changes: the system store backup, the push subscriptions, the other applications. */
    val accountsChangesAnnouncer: AccountsAnnouncer

    /** The account's person profile and its web auth urls. */
    val personProfileHelper: PersonProfileHelper

    /** Serves the methods of the sign-in API that the provider receives, each with its performer. */
    val methodDispatcher: unnamed.AccountMethodDispatcher

    /** Serves the accounts-sharing provider's calls of the other trusted applications. */
    val ssoContentProviderHelper: com.yandex.passport.internal.sso.SsoAccountsProvider

    /** The sign-in wizard's graph, built on the activity and the sign-in properties its module holds. */
    fun createDomikComponent(module: DomikModule): DomikDependencies

    /** The web card sloth screen's component: its page's params, frame holder and slab. */
    fun createWebCardSlothComponent(params: WebCardSlothParams): WebCardSlothComponent

    /** The logout component of one account: its LogoutModel for the logout screen's view model. */
    fun createLogoutComponent(): SessionComponent.Builder

    /** The set-current-account component of one account: its SetCurrentAccountModel for the screen's view model. */
    fun createSetCurrentAccountComponent(): SetCurrentAccountComponent.Builder

    /** The set-current-account screen's graph, built on the activity its module holds. */
    fun createSetCurrentAccountActivityComponent(module: SetCurrentAccountActivityModule): SetCurrentAccountActivityComponent

    /** The delete-forever component of one account: its DeleteForeverModel for the screen's view model. */
    fun createDeleteForever(): DeleteForeverComponent.Builder

    /** The delete-forever screen's graph, built on the activity its module holds. */
    fun createDeleteForeverActivityComponent(module: unnamed.DeleteForeverActivityHelper): unnamed.DeleteForeverActivityComponent

    /** The logout screen's graph, built on the activity its module holds. */
    fun createLogoutActivityComponent(module: LogoutActivityHelper): LogoutActivityComponent

    /** The standalone sloth screen's graph: its activity and params, the sloth slab. */
    fun createStandaloneSlothComponent(activityParams: SlothActivityParams): StandaloneSlothComponent

    /** The builder of a sloth session (the web sign-in page's session) for its SlothParams. */
    fun createSlothSessionComponent(): SlothSessionComponent.CreateSlothSessionComponent

    /** Takes the application context, the analytics reporter and the library's properties; the modules have defaults. */
    interface Builder {
        fun setApplicationContext(context: Context): Builder

        fun setIReporterInternal(iReporterInternal: IReporterInternal): Builder

        fun setProperties(properties: PassportProperties): Builder

        fun networkModule(networkModule: NetworkModule): Builder

        fun serviceModule(serviceModule: PassportCoreModule): Builder

        fun build(): PassportProcessGlobalComponent
    }

    fun createLoginActivityComponent(module: com.yandex.passport.internal.ui.login.LoginContext): com.yandex.passport.internal.ui.login.LoginDependencies

    fun createLoginModelComponent(params: com.yandex.passport.internal.ui.login.LoginActivityTwm.TwmRef): com.yandex.passport.internal.ui.login.model.HasLoginModel
}
