package unnamed

import android.accounts.Account
import com.yandex.metrica.YandexMetricaInternal
import com.yandex.passport.common.Clock
import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.common.coroutine.DefaultCoroutineScopes
import com.yandex.passport.common.coroutine.DefaultScopeFactory
import com.yandex.passport.internal.AccountCredentials
import com.yandex.passport.internal.AccountsBackup
import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.PassportPackage
import com.yandex.passport.internal.analytics.AnalyticsTracker
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.credentials.Credentials
import com.yandex.passport.internal.database.AccountDatabaseHelper
import com.yandex.passport.internal.di.module.NetworkModule
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.flags.ExperimentsFlagResolver
import com.yandex.passport.internal.flags.FeatureFlagResolver
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.flags.NullFlagResolver
import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage
import com.yandex.passport.internal.network.BaseUrlProviderImpl
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.properties.PassportProperties
import example.passport.PassportBackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A stored row that lost its user info is repaired from the backend on its master token and can be
 * read as an account again; a row without a master token cannot be repaired.
 */
@RunWith(RobolectricTestRunner::class)
class CorruptedAccountRepairerTest {
    @get:Rule
    val backend = PassportBackendRule()
    private val properties = PassportProperties(mapOf(Environment.PRODUCTION to Credentials("app-client", "app-secret")))

    private fun clients(): PassportEnvironmentClients {
        val context = RuntimeEnvironment.getApplication()
        val module = NetworkModule()
        val tracker = AnalyticsTracker(YandexMetricaInternal.getReporter(context, "test"))
        val experiments = ExperimentsStorage(
            Clock(), ExperimentsStorage.getExperimentsPreferences(context), ExperimentsStorage.getTestIdsPreferences(context)
        )
        val overrides = ExperimentsOverrides(context)
        val flags = FlagResolverChain(
            experiments, overrides, FeatureFlagResolver(), ExperimentsFlagResolver(experiments, overrides), NullFlagResolver()
        )
        val dispatchers = DefaultCoroutineScopes()
        val client = module.provideProductionBackendClient(
            module.provideOkHttpClient(properties),
            module.bindBaseUrlDispatcher(BaseUrlProviderImpl(properties, flags)),
            module.provideBackendParser(tracker, Clock()),
            module.provideBackendReporter(tracker),
            AnalyticsHelper(AnalyticalIdentifiersProvider(context, DefaultScopeFactory(dispatchers), dispatchers)),
            AppLocaleInfo(context, LocaleHelperFactory.newInstance(properties)),
            AppIdentity(context, properties),
            MasterCredentialsProvider(properties),
        )
        return PassportEnvironmentClients.Builder().putClient(Environment.PRODUCTION, client).build()
    }

    private fun row(name: String, uid: PassportUid, masterToken: String?) =
        AccountCredentials(name, masterToken, uid.toSerializedString(), null, null, null, null, null, null)

    @Test
    fun rowWithMasterTokenIsRepairedFromTheBackend() {
        val app = RuntimeEnvironment.getApplication()
        val uid = PassportUid.create(Environment.PRODUCTION, backend.server.addAccount("nina", "pass-11", "Nina"))
        val token = backend.server.issueMasterToken("nina", "pass-11")
        val database = AccountDatabaseHelper.of(app)
        database.accountsDatabase.mergeAccountRows(
            AccountsBackup(listOf(row("nina", uid, token), row("olga", PassportUid.create(Environment.PRODUCTION, 77L), null)), emptyList(), emptyList(), emptyList())
        )
        val reporter = AuthAnalyticsReporter2(AnalyticsTracker(YandexMetricaInternal.getReporter(app, "test-key")))
        val repairer = CorruptedAccountRepairer(AccountsUpdater(database.accountsDatabase), clients(), reporter)
        assertNull(AccountsRetriever(database.accountsDatabase).retrieve().findByUid(uid))

        val repaired = repairer.repair(Account("nina", PassportPackage.getPackageName())) as ModernAccount
        assertEquals("Nina", repaired.userInfo.displayName)
        assertEquals(uid, AccountsRetriever(database.accountsDatabase).retrieve().findByName("nina")?.uid)

        assertNull(repairer.repair(Account("olga", PassportPackage.getPackageName())))
    }
}
