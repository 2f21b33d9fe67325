/*
 * Builds an EffectMiddleware over a DeleteAccountUseCase that uses the Robolectric application's
 * account database. It saves one account, then feeds the middleware a single DeleteAccount action
 * together with a state that holds login properties. It collects everything the middleware emits
 * and checks the emitted actions and the stored accounts.
 */
package com.yandex.passport.internal.ui.login.model.middleware

import com.yandex.metrica.YandexMetricaInternal
import com.yandex.passport.api.AccountType
import com.yandex.passport.common.coroutine.DefaultCoroutineScopes
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.analytics.AnalyticsTracker
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.database.AccountDatabaseHelper
import com.yandex.passport.internal.entities.AccountFilter
import com.yandex.passport.internal.entities.Partitions
import com.yandex.passport.internal.entities.UserInfo
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.login.model.LoginAction
import com.yandex.passport.internal.ui.login.model.LoginState
import com.yandex.passport.internal.usecase.DeleteAccountUseCase
import java.util.EnumSet
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Deleting an account from the account carousel: the account leaves the stored accounts and the
 * carousel loads the accounts again for the same login properties.
 */
@RunWith(RobolectricTestRunner::class)
class EffectMiddlewareTest {

    @Test
    fun aDeletedAccountLeavesAndTheAccountsAreLoadedAgain() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // The updater, the use case and the final retriever share this helper's accountsDatabase,
        // so the last lookup reads the same storage the deletion wrote to.
        val database = AccountDatabaseHelper.of(app)
        val updater = AccountsUpdater(database.accountsDatabase)
        // The use case needs an analytics reporter, and here it sends events through the metrica
        // library's reporter for the application.
        val reporter = AuthAnalyticsReporter2(AnalyticsTracker(YandexMetricaInternal.getReporter(app, "test-key")))
        val actor = EffectMiddleware(DeleteAccountUseCase(DefaultCoroutineScopes(), updater, reporter, database))
        val account = ModernAccount.create(
            Environment.PRODUCTION,
            MasterToken.create("token-7"),
            UserInfo(uidValue = 7L, displayName = "Vera", primaryAliasType = 1, avatarUrl = ""),
            "vera",
        )
        // The account must be stored first; otherwise the null lookup at the end would pass even
        // if nothing had been deleted.
        updater.saveAccount(account)
        // The properties only travel through the state: the expected LoadAccounts is compared with
        // them by equality.
        val properties = LoginProperties.Builder()
            .setFilter(AccountFilter(Environment.PRODUCTION, null, EnumSet.noneOf(AccountType::class.java), Partitions.empty()))
            .build()

        // Both inputs are finite flowOf flows, so toList ends once the middleware has handled its
        // one action.
        val next = actor.apply(
            flowOf(LoginAction.DeleteAccount(account)),
            flowOf(LoginState(loginProperties = properties)),
        ).toList()

        assertEquals(listOf(LoginAction.LoadAccounts(properties)), next)
        assertNull(AccountsRetriever(database.accountsDatabase).retrieve().findByUid(account.uid))
    }
}
