package com.yandex.passport.internal.usecase

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.database.AccountDatabaseHelper
import com.yandex.passport.internal.entities.AccountFilter
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.features.UnloggedChildrenFeature
import com.yandex.passport.internal.ui.login.model.AccountItem
import usecase.UseCase

/**
 * The family's children kept under a parent account (the children table, keyed by the parent's
 * account name; removed children left out), as items of the account list, in the environment of
 * the filter. None while showing children that are not signed in is turned off.
 */
internal class ChildrenAccountsUseCase(
    coroutineDispatchers: CoroutineScopes,
    private val databaseHelper: AccountDatabaseHelper,
    private val unloggedChildrenFeature: UnloggedChildrenFeature,
) : UseCase<ChildrenAccountsUseCase.Params, List<AccountItem.ChildAccount>>(coroutineDispatchers.io) {

    data class Params(val parentName: String, val filter: AccountFilter)

    override suspend fun run(params: Params): Result<List<AccountItem.ChildAccount>> = runCatching {
        if (!unloggedChildrenFeature.isEnabled) {
            return@runCatching emptyList()
        }
        databaseHelper.childrenStorage.getChildrenByParentName(params.parentName).map { row ->
            AccountItem.ChildAccount(
                uid = PassportUid.create(params.filter.primaryEnvironment, row.uid),
                parentName = row.parentName,
                isChild = row.isChild,
                hasPlus = row.hasPlus,
                displayLogin = row.displayLogin,
                primaryDisplayName = row.displayName,
                publicName = row.publicName,
                avatarUrl = row.avatarUrl.takeIf { it.isNotEmpty() }?.let { CommonUrl.from(it) },
            )
        }
    }
}
