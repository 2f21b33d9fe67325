/*
 * Runs AccountsBackuper against a real accounts database and the system account store under
 * Robolectric, and checks the toInsert, toUpdate and toDelete lists each backup returns.
 * AccountsUpdater writes rows to the table, and backup copies them out. The test then changes the
 * table and the system store in turn and backs up after each change, so the order of steps
 * matters: each result is the difference from the state the previous backup left. The last step
 * shows that an account missing from the store is inserted again while the table keeps its row.
 */
package com.yandex.passport.internal.core.accounts

import android.accounts.AccountManager
import android.content.ContentResolver
import com.yandex.metrica.YandexMetricaInternal
import com.yandex.passport.common.Clock
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.analytics.AnalyticsTracker
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.database.AccountDatabaseHelper
import com.yandex.passport.internal.di.module.PassportCoreModule
import com.yandex.passport.internal.entities.UserInfo
import com.yandex.passport.internal.storage.PreferenceStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The system account store mirrors the accounts table: added accounts get the periodic sync, a changed
 * or removed row follows, each backup answers only what it changed, and an emptied system store is
 * filled again from the table, never the other way round.
 */
@RunWith(RobolectricTestRunner::class)
class AccountsBackuperTest {

    /**
     * Builds a production account whose token value derives from its uid; for example, uid 100
     * gives "token-100". The name also becomes the account name that the assertions compare.
     */
    private fun account(uid: Long, name: String) = ModernAccount.create(
        Environment.PRODUCTION,
        MasterToken.create("token-$uid"),
        UserInfo(uidValue = uid, displayName = name, primaryAliasType = 1, avatarUrl = ""),
        name,
    )

    @Test
    fun systemStoreMirrorsTheTable() {
        val app = RuntimeEnvironment.getApplication()
        val database = AccountDatabaseHelper.of(app)
        val updater = AccountsUpdater(database.accountsDatabase)
        val reporter = AuthAnalyticsReporter2(AnalyticsTracker(YandexMetricaInternal.getReporter(app, "test-key")))
        val module = PassportCoreModule()
        // Backup writes into this repository, and the assertions read the system store back
        // through it.
        val repository = module.provideAccountManagerHelper(app, MasterTokenEncrypter(), reporter, PreferenceStorage(app), Clock())
        val syncHelper = module.provideSyncHelper(app, Clock())
        val backuper = AccountsBackuper(repository, database, syncHelper, reporter)
        val ann = account(100L, "ann")
        val bob = account(200L, "bob")
        updater.saveAccount(ann)
        updater.saveAccount(bob)

        // On the first run neither row is in the system store, so both land in toInsert. Sorting
        // removes any dependence on the order in which the table returns them.
        val first = backuper.backup()
        assertEquals(listOf("ann", "bob"), first.toInsert.map { it.name }.sorted())
        assertEquals(setOf("ann", "bob"), repository.getAccounts().map { it.name }.toSet())
        val authority = app.getString(com.yandex.passport.R.string.passport_sync_adapter_content_authority)
        assertTrue(ContentResolver.getSyncAutomatically(ann.account, authority))
        // A second run right after the first finds nothing to change, so an unchanged table gives
        // an empty difference.
        assertFalse(backuper.backup().hasDifference())

        // Invalidating bob's token changes his row, and removing ann deletes hers. The listener
        // rethrows any error, so a failed removal fails the test instead of passing quietly.
        updater.invalidateMasterToken(bob)
        updater.removeAccount(ann, object : AccountsUpdater.UpdateListener {
            override fun onError(e: Exception) = throw e
            override fun onComplete() = Unit
        }, false)
        val second = backuper.backup()
        assertEquals(listOf("bob"), second.toUpdate.map { it.name })
        assertEquals(listOf("ann"), second.toDelete.map { it.name })
        assertEquals(listOf("bob"), repository.getAccounts().map { it.name })
        // bob stays in the store as an update, and his system-store password now reads null,
        // matching the invalidated token.
        assertEquals(null, AccountManager.get(app).getPassword(bob.account))

        // Removing bob only from the system store leaves his table row, so the next backup puts
        // him back through toInsert. The table still lists him, which shows the store is refilled
        // from the table and not the reverse.
        AccountManager.get(app).removeAccountExplicitly(bob.account)
        assertEquals(listOf("bob"), backuper.backup().toInsert.map { it.name })
        assertEquals(listOf("bob"), AccountsRetriever(database.accountsDatabase).retrieve().masterAccounts.map { it.account.name })
    }
}
