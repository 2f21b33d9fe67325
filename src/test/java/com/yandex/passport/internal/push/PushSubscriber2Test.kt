/*
 * Signs an account in through the public API and waits until that sign-in's own push subscription
 * has reached both the backend and the local subscription table. It then deletes the record so a
 * hand-built PushSubscriber2 starts from nothing. The subscriber is driven three times. First, a
 * subscribe must reach the backend and be stored by token hash. Second, an immediate repeat must
 * leave the backend's token unchanged. Third, after the backend revokes the account's tokens, an
 * unsubscribe must clear the stored master token while the record and the backend token stay.
 */
package com.yandex.passport.internal.push

import com.yandex.passport.api.PassportApiFactory
import com.yandex.passport.common.Clock
import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.database.AccountDatabaseHelper
import com.yandex.passport.internal.database.SqliteSubscriptionDao
import com.yandex.passport.internal.entities.UserCredentials
import com.yandex.passport.internal.helper.LocaleHelper
import com.yandex.passport.internal.network.backend.requests.PushUnsubscribeRequest
import com.yandex.passport.internal.report.CommonParamsProvider
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Reporter
import com.yandex.passport.internal.storage.PreferenceStorage
import com.yandex.passport.internal.util.HashEncoder
import example.passport.BackendRequestParts
import example.passport.PassportBackendRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.idleUntil
import unnamed.PushReporter
import unnamed.PushSubscribeRequest
import unnamed.ReportingFeature

/** P13: an account is subscribed to its pushes on the backend and recorded; a rejected master token is marked invalid. */
@RunWith(RobolectricTestRunner::class)
class PushSubscriber2Test {
    @get:Rule
    val backend = PassportBackendRule()

    @Test
    fun subscriptionIsRecordedAndARejectedMasterTokenIsMarked() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val uid = backend.server.addAccount("push.user", "pw-1", "Push User")
        PassportApiFactory.create(app).authorizeByUserCredentials(UserCredentials(Environment.PRODUCTION, "push.user", "pw-1", null))
        val db = AccountDatabaseHelper.of(app)
        // Reads the account from the database on each call because its row changes during the test
        // (its master token is cleared later). single fails if the uid is absent or appears twice.
        fun account() = AccountsRetriever(db.accountsDatabase).retrieve().masterAccounts.single { it.uid.value == uid }

        BackendRequestParts(app).use { parts ->
            val dao = SqliteSubscriptionDao(db)
            // The sign-in subscribes the device's own push token by itself (PushSubscriptionTest): that is done, at the
            // backend and in the record, first; then its record goes, so that this subscriber starts unsubscribed.
            idleUntil {
                val token = backend.server.pushTokenOf("push.user")
                // Both the backend token and the stored hash must be in place before the record is
                // deleted. The comparison is by hash because the table keeps only HashEncoder's
                // encoding of the token.
                token != null && dao.getSubscription(account().uid)?.gcmTokenHash == HashEncoder().encode(token)
            }
            dao.deleteSubscription(account().uid)
            // This reporter discards every event; it exists only to complete the push reporter's
            // wiring.
            val sink = object : Reporter {
                override fun report(event: String, paramsMap: Map<String, String>) = Unit
            }
            // Every collaborator comes from the same request parts and database as the sign-in, so
            // the subscriber sees the same account rows and the same backend.
            val subscriber = PushSubscriber2(
                PushSubscribeRequest(parts.dispatchers, parts.okHttpCall, parts.safeRunner,
                    PushSubscribeRequest.RequestFactory(parts.requests, parts.commonQuery)),
                PushUnsubscribeRequest(parts.dispatchers, parts.okHttpCall, parts.safeRunner,
                    PushUnsubscribeRequest.RequestFactory(parts.requests, parts.analyticsHelper, parts.commonQuery)),
                dao,
                AccountsUpdater(db.accountsDatabase),
                PushConfig(Clock(), parts.flags),
                HashEncoder(),
                PreferenceStorage(app),
                PushReporter(EventReporter(sink, CommonParamsProvider(parts.experiments, AppLocaleInfo(app, LocaleHelper(null)))),
                    ReportingFeature(parts.flags)),
            )

            subscriber.subscribe(account(), "push-token-1", false)
            assertEquals("push-token-1", backend.server.pushTokenOf("push.user"))
            // The stored record holds HashEncoder's encoding of the token that was just sent.
            assertEquals(HashEncoder().encode("push-token-1"), dao.getSubscription(account().uid)?.gcmTokenHash)

            // Subscribed a moment ago and the token is the same: the next subscription waits its interval.
            subscriber.subscribe(account(), "push-token-2", false)
            // The backend still holds the first token, so the second call never reached it.
            assertEquals("push-token-1", backend.server.pushTokenOf("push.user"))

            // After revocation the backend rejects the account's master token, so the unsubscribe
            // that follows fails at the backend.
            backend.server.revokeTokens("push.user")
            subscriber.unsubscribe(account())
            // The rejected token is marked invalid in the account database, and its value reads
            // back as null.
            assertNull(account().masterToken.value)
            // The failed unsubscribe leaves the local record and the backend's token as they were.
            assertNotNull(dao.getSubscription(account().uid))
            assertEquals("push-token-1", backend.server.pushTokenOf("push.user"))
        }
    }
}
