/*
 * Runs SortAccountsMiddleware on one SortAccounts action and checks that the single Route it emits
 * carries the same parameters with only the accounts reordered. The input holds four stored
 * accounts in scrambled order, plus a family list that maps the parent's name to three children.
 * One of those children has the same uid as a signed-in child account.
 */
package com.yandex.passport.internal.ui.login.model.middleware

import com.yandex.passport.api.AccountType
import com.yandex.passport.common.coroutine.DefaultCoroutineScopes
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.entities.AccountFilter
import com.yandex.passport.internal.entities.Partitions
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.entities.UserInfo
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.login.model.AccountItem
import com.yandex.passport.internal.ui.login.model.LoginAction
import com.yandex.passport.internal.ui.login.model.LoginParameters
import com.yandex.passport.internal.usecase.AccountTreeUseCase
import java.util.EnumSet
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The account carousel's order: signed-in full accounts, each followed by its family's children (a
 * signed-in child account as itself, then the children known only from the family list, those with
 * Plus first), then the other signed-in accounts, then the signed-out ones.
 */
@RunWith(RobolectricTestRunner::class)
class SortAccountsMiddlewareTest {

    /**
     * The token defaults to a string derived from the uid. The signed-out account passes null to
     * MasterToken.create instead.
     */
    private fun account(uid: Long, name: String, aliasType: Int, isChild: Boolean = false, token: String? = "token-$uid") =
        ModernAccount.create(
            Environment.PRODUCTION,
            MasterToken.create(token),
            UserInfo(uidValue = uid, displayName = name, primaryAliasType = aliasType, avatarUrl = "", isChild = isChild),
            name,
        )

    /**
     * Every field except uid, parent and hasPlus comes from the uid. The expected list builds
     * these items again, so the assertion relies on equal arguments giving equal items.
     */
    private fun child(uid: Long, parent: String, hasPlus: Boolean) = AccountItem.ChildAccount(
        uid = PassportUid.create(Environment.PRODUCTION, uid),
        parentName = parent,
        isChild = true,
        hasPlus = hasPlus,
        displayLogin = "kid$uid",
        primaryDisplayName = "kid$uid",
        publicName = "kid$uid",
        avatarUrl = null,
    )

    @Test
    fun childrenStandUnderTheirParentAndSignedOutAccountsComeLast() = runBlocking {
        val parent = account(1L, "mother", aliasType = 1)
        val signedInChild = account(5L, "son", aliasType = 1, isChild = true)
        val lite = account(2L, "lite", aliasType = 5)
        val signedOut = account(3L, "gone", aliasType = 1, token = null)
        val properties = LoginProperties.Builder()
            .setFilter(AccountFilter(Environment.PRODUCTION, null, EnumSet.noneOf(AccountType::class.java), Partitions.empty()))
            .build()
        // The key "mother" matches the parent's account name. Child 5 has the same uid as
        // signedInChild, and only child 7 has Plus.
        val children = mapOf("mother" to listOf(child(5L, "mother", false), child(6L, "mother", false), child(7L, "mother", true)))
        // The input order (signedOut, lite, signedInChild, parent) is the reverse of the expected
        // ranks, so passing the list through unsorted would fail.
        val parameters = LoginParameters(
            loginProperties = properties,
            accounts = listOf(signedOut, lite, signedInChild, parent).map { AccountItem.CommonAccount(it) },
            childInfoAccount = children,
            selectedAccount = null,
            isRelogin = true,
            isAccountChangeAllowed = true,
        )

        // single() throws unless the middleware emits exactly one action for the one SortAccounts.
        val routed = SortAccountsMiddleware(AccountTreeUseCase(DefaultCoroutineScopes()))
            .apply(flowOf(LoginAction.SortAccounts(parameters)))
            .single()

        // Trace: parent first, then signedInChild as itself, standing in for family child 5, which
        // is not listed again. Next comes child 7 with Plus, then child 6, then lite, and
        // signedOut last. That gives six items from four accounts plus three children, less the
        // one duplicate.
        assertEquals(
            LoginAction.Route(
                parameters.copy(
                    accounts = listOf(
                        AccountItem.CommonAccount(parent),
                        AccountItem.CommonAccount(signedInChild),
                        child(7L, "mother", true),
                        child(6L, "mother", false),
                        AccountItem.CommonAccount(lite),
                        AccountItem.CommonAccount(signedOut),
                    )
                )
            ),
            routed,
        )
    }
}
