package com.yandex.passport.internal.sloth

import android.net.Uri
import com.yandex.metrica.YandexMetricaInternal
import com.yandex.passport.common.Clock
import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.common.coroutine.DefaultCoroutineScopes
import com.yandex.passport.common.coroutine.DefaultScopeFactory
import com.yandex.passport.common.network.BaseNetworkRequester
import com.yandex.passport.common.network.OkHttpCallUseCase
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.AnalyticsTracker
import com.yandex.passport.internal.analytics.SafeRunnerImpl
import com.yandex.passport.internal.common.AppInfoProvider
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.database.AccountDatabaseHelper
import com.yandex.passport.internal.entities.AccountFilter
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.flags.ExperimentsFlagResolver
import com.yandex.passport.internal.flags.FeatureFlagResolver
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.flags.NullFlagResolver
import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage
import com.yandex.passport.internal.network.BaseUrlProviderImpl
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.NetworkRequestFactory
import com.yandex.passport.internal.network.backend.requests.AuthXTokenRequest
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.ui.lang.LocaleProvider
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.LocaleHelperFactory

/**
 * The web sign-in page a sloth session opens: a login step for a selected account opens the relogin
 * page of the environment's web host for that account, its login shown as the one asked.
 */
@RunWith(RobolectricTestRunner::class)
class SlothInitialUrlProviderTest {

    @Test
    fun aSelectedAccountOpensTheReloginPageForIt() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val dispatchers = DefaultCoroutineScopes()
        val properties = PassportProperties(emptyMap())
        val storage = ExperimentsStorage(
            Clock(), ExperimentsStorage.getExperimentsPreferences(context), ExperimentsStorage.getTestIdsPreferences(context)
        )
        val overrides = ExperimentsOverrides(context)
        val flags = FlagResolverChain(
            storage, overrides, FeatureFlagResolver(), ExperimentsFlagResolver(storage, overrides), NullFlagResolver()
        )
        val identifiers = AnalyticalIdentifiersProvider(context, DefaultScopeFactory(dispatchers), dispatchers)
        val baseUrls = BaseUrlProviderImpl(properties, flags)
        val appInfo = AppInfoProvider(context, properties)
        val xTokenRequest = AuthXTokenRequest(
            dispatchers,
            OkHttpCallUseCase(dispatchers, BaseNetworkRequester(dispatchers, OkHttpClient())),
            SafeRunnerImpl(AnalyticsTracker(YandexMetricaInternal.getReporter(context, "test"))),
            AuthXTokenRequest.RequestFactory(NetworkRequestFactory(baseUrls), CommonBackendQuery(identifiers, appInfo))
        )
        val provider = SlothInitialUrlProvider(
            LocaleProvider(context, LocaleHelperFactory.newInstance(properties)),
            flags,
            AnalyticsHelper(identifiers),
            baseUrls,
            GetAuthorizationUrlUseCase(
                dispatchers, AccountsRetriever(AccountDatabaseHelper.of(context).accountsDatabase), baseUrls, xTokenRequest
            ),
            SlothChannels(),
            null,
            appInfo,
        )
        val loginProperties = LoginProperties.Builder()
            .setFilter(AccountFilter.ClientSettingsBuilder().build())
            .selectAccount(PassportUid.create(Environment.PRODUCTION, 42L))
            .setLoginHint("anna")
            .build()

        val uri = provider.getUri(AuthStep.Login(loginProperties, isAccountChangeAllowed = false))

        assertEquals(Uri.parse(baseUrls.getWebAmUrl(Environment.PRODUCTION)).authority, uri.authority)
        assertEquals("relogin", uri.getQueryParameter("mode"))
        assertEquals("42", uri.getQueryParameter("uid"))
        assertEquals("anna", uri.getQueryParameter("login"))
        assertEquals("false", uri.getQueryParameter("editable"))
    }
}
