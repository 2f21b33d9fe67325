/*
 * Seeds the account database with two rows that carry no user info and asks
 * CorruptedAccountRepairer to rebuild each one by name. For the row with a master token, the
 * repairer fetches user info from the test backend and writes it back through AccountsUpdater,
 * after which the retriever reads the row as an account again. The row without a token yields
 * null.
 */
package unnamed

import android.accounts.Account
import com.yandex.metrica.YandexMetricaInternal
import com.yandex.passport.internal.AccountCredentials
import com.yandex.passport.internal.AccountsBackup
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.PassportPackage
import com.yandex.passport.internal.analytics.AnalyticsTracker
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.database.AccountDatabaseHelper
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.entities.PassportUid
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

    /**
     * Only name, master token and serialized uid are set; user info and the remaining fields stay
     * null, which is what keeps the retriever from reading the row.
     */
    private fun row(name: String, uid: PassportUid, masterToken: String?) =
        AccountCredentials(name, masterToken, uid.toSerializedString(), null, null, null, null, null, null)

    @Test
    fun rowWithMasterTokenIsRepairedFromTheBackend() {
        val app = RuntimeEnvironment.getApplication()
        // The backend account's numeric id becomes a production uid, so the stored row and the
        // backend agree on it.
        val uid = PassportUid.create(Environment.PRODUCTION, backend.server.addAccount("nina", "pass-11", "Nina"))
        val token = backend.server.issueMasterToken("nina", "pass-11")
        val database = AccountDatabaseHelper.of(app)
        database.accountsDatabase.mergeAccountRows(
            AccountsBackup(listOf(row("nina", uid, token), row("olga", PassportUid.create(Environment.PRODUCTION, 77L), null)), emptyList(), emptyList(), emptyList())
        )
        val reporter = AuthAnalyticsReporter2(AnalyticsTracker(YandexMetricaInternal.getReporter(app, "test-key")))
        val repairer = CorruptedAccountRepairer(
            AccountsUpdater(database.accountsDatabase), PassportDi.getPassportProcessGlobalComponent().clientChooser, reporter
        )
        // Before the repair the retriever does not find the row by its uid.
        assertNull(AccountsRetriever(database.accountsDatabase).retrieve().findByUid(uid))

        val repaired = repairer.repair(Account("nina", PassportPackage.getPackageName())) as ModernAccount
        assertEquals("Nina", repaired.userInfo.displayName)
        // The repaired row is stored in the same database and is found by name with the original
        // uid.
        assertEquals(uid, AccountsRetriever(database.accountsDatabase).retrieve().findByName("nina")?.uid)

        // Olga's row has uid 77 and no master token, so there is nothing to repair it with.
        assertNull(repairer.repair(Account("olga", PassportPackage.getPackageName())))
    }
}
