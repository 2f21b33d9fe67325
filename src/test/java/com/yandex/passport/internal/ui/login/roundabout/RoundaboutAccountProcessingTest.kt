/*
 * Feeds a Roundabout screen of three common accounts and one child into
 * RoundaboutAccountProcessing and reads the view type the RoundaboutAdapter reports at each
 * position. Every dispatcher is Unconfined, so work sent to any of them starts at once on the
 * calling coroutine's thread. The adapter's four row providers throw, so the check holds only
 * while processing fills the adapter without creating any row view.
 */
package com.yandex.passport.internal.ui.login.roundabout

import com.yandex.passport.api.AccountType
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.entities.AccountFilter
import com.yandex.passport.internal.entities.Partitions
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.entities.UserInfo
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.stash.Stash
import com.yandex.passport.internal.ui.login.model.AccountItem
import com.yandex.passport.internal.ui.login.model.LoginScreen
import java.util.EnumSet
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.MasterToken

/**
 * The carousel's list: each account becomes a row of its kind (a phone-number account its own row, a
 * social or plain account an account row, a child a child row) in the order given, and the row that
 * adds an account comes last.
 */
@RunWith(RobolectricTestRunner::class)
class RoundaboutAccountProcessingTest {

    /**
     * All four dispatchers are Unconfined, so processing needs no looper or thread pool to reach
     * the adapter.
     */
    private val direct = object : CoroutineScopes {
        override val io: CoroutineDispatcher = Dispatchers.Unconfined
        override val mainImmediate: CoroutineDispatcher = Dispatchers.Unconfined
        override val cachedPool: CoroutineDispatcher = Dispatchers.Unconfined
        override val default: CoroutineDispatcher = Dispatchers.Unconfined
    }

    /**
     * Only the alias type and the optional social code vary between accounts. The uid feeds the
     * name, login, avatar and token, and the name "account-$uid" is what the child's parentName
     * points at.
     */
    private fun account(uid: Long, alias: Int, social: String? = null) = ModernAccount(
        name = "account-$uid",
        uid = PassportUid.create(Environment.PRODUCTION, uid),
        masterToken = MasterToken("token-$uid"),
        userInfo = UserInfo(
            uidValue = uid,
            displayName = "Name $uid",
            primaryAliasType = alias,
            avatarUrl = "https://avatars.example/$uid",
            socialProviderCode = social,
            displayLogin = "+7000000000$uid",
        ),
        stash = Stash(emptyMap()),
    )

    @Test
    fun everyAccountGetsARowOfItsKindAndTheAddRowComesLast() = runBlocking {
        // Each provider throws when asked for a row, so any attempt to build a view fails the
        // test, and only item counts and types are checked.
        val adapter = RoundaboutAdapter(
            Provider { error("no row is shown here") },
            Provider { error("no row is shown here") },
            Provider { error("no row is shown here") },
            Provider { error("no row is shown here") },
        )
        val properties = LoginProperties.Builder()
            .setFilter(AccountFilter(Environment.PRODUCTION, null, EnumSet.noneOf(AccountType::class.java), Partitions.empty()))
            .build()
        // parentName "account-3" is the name given to account 3 by the helper above.
        val child = AccountItem.ChildAccount(
            uid = PassportUid.create(Environment.PRODUCTION, 9),
            parentName = "account-3",
            isChild = true,
            hasPlus = false,
            displayLogin = "kid",
            primaryDisplayName = "Kid",
            publicName = "Kid",
            avatarUrl = null,
        )

        // Trace of the expected types: account 1 (alias 10) gives 1, account 2 (alias 6, social
        // "vk") gives 2, account 3 (alias 1) gives 2, and the child gives 3. The add row, 0, is
        // appended after them, so four accounts yield five items in input order.
        RoundaboutAccountProcessing(direct, adapter).process(
            LoginScreen.Roundabout(
                loginProperties = properties,
                accounts = listOf(
                    AccountItem.CommonAccount(account(1, alias = 10)),
                    AccountItem.CommonAccount(account(2, alias = 6, social = "vk")),
                    AccountItem.CommonAccount(account(3, alias = 1)),
                    child,
                ),
            )
        )

        // Row kinds, in the order the adapter lists its slabs: add, phone number, account, child.
        assertEquals(listOf(1, 2, 2, 3, 0), (0 until adapter.itemCount).map { adapter.getItemViewType(it) })
    }
}
