/*
 * Builds a real account database under Robolectric, saves a parent account and a kid account,
 * seeds the children table with two rows under the parent, then runs the delete use case twice.
 * Deleting the kid first checks that its row stays in the children table flagged deleted and that
 * the parent's listing drops it. Deleting the parent then checks that its remaining child goes too
 * and that neither uid is left among the stored accounts.
 */
package com.yandex.passport.internal.usecase

import com.yandex.metrica.YandexMetricaInternal
import com.yandex.passport.common.coroutine.DefaultCoroutineScopes
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.analytics.AnalyticsTracker
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.database.AccountDatabaseHelper
import com.yandex.passport.internal.database.ChildAccountRow
import com.yandex.passport.internal.entities.UserInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Deleting an account: the account leaves the stored accounts; a parent's children go with it, while
 * an account that is itself a family's child stays in the children table marked deleted.
 */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountUseCaseTest {

    /**
     * Builds a production account whose master token and user info come from the uid and name; the
     * name is also passed as the last argument, and child rows name the parent account by that
     * same string.
     */
    private fun account(uid: Long, name: String) = ModernAccount.create(
        Environment.PRODUCTION,
        MasterToken.create("token-$uid"),
        UserInfo(uidValue = uid, displayName = name, primaryAliasType = 1, avatarUrl = ""),
        name,
    )

    /**
     * A children-table row under parentName whose login and display names are built from the uid,
     * so uid 11 gives "kid11" and "Kid 11"; the flags and empty fields are the same for every row.
     */
    private fun child(uid: Long, parentName: String) =
        ChildAccountRow(uid, parentName, true, false, "kid$uid", "Kid $uid", "Kid $uid", "", false)

    @Test
    fun parentTakesItsChildrenAlongAndAChildIsMarkedDeleted() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val database = AccountDatabaseHelper.of(app)
        val updater = AccountsUpdater(database.accountsDatabase)
        val reporter = AuthAnalyticsReporter2(AnalyticsTracker(YandexMetricaInternal.getReporter(app, "test-key")))
        // The use case gets the same database helper whose accounts database the updater writes,
        // so the deletion and the checks below work on one store.
        val useCase = DeleteAccountUseCase(DefaultCoroutineScopes(), updater, reporter, database)
        val parent = account(100L, "parent")
        // Uid 12 matches the second child row, so this account is both a stored account and a
        // child of "parent".
        val kid = account(12L, "kid12")
        updater.saveAccount(parent)
        updater.saveAccount(kid)
        database.childrenStorage.insertChildren(listOf(child(11L, "parent"), child(12L, "parent")))

        // getOrThrow turns a failed Result into a thrown exception, so a failed deletion fails the
        // test here.
        useCase.execute(kid).getOrThrow()

        assertTrue(database.childrenStorage.findByUid(12L)!!.isDeleted)
        // The deleted kid is left out of the parent's listing, so only 11 remains.
        assertEquals(listOf(11L), database.childrenStorage.getChildrenByParentName("parent").map { it.uid })

        useCase.execute(parent).getOrThrow()

        assertTrue(database.childrenStorage.getChildrenByParentName("parent").isEmpty())
        // Reads the stored accounts again, so both uids must be gone from the accounts database
        // itself.
        val left = AccountsRetriever(database.accountsDatabase).retrieve()
        assertNull(left.findByUid(parent.uid))
        assertNull(left.findByUid(kid.uid))
    }
}
