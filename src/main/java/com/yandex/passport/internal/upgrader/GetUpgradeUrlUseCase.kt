package com.yandex.passport.internal.upgrader

import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.network.backend.requests.CompleteStatusRequest
import time.TimeSpan

/**
 * The web page that upgrades (completes) the account of a uid: the completion url of the backend's
 * completion status for the account's master token. A status without a url is a failure.
 */
internal class GetUpgradeUrlUseCase(
    private val accountsRetriever: ImmediateAccountProvider,
    private val completeStatusRequest: CompleteStatusRequest,
    private val appLocaleInfo: AppLocaleInfo,
) {
    suspend operator fun invoke(uid: PassportUid): Result<CommonUrl> {
        val masterToken = accountsRetriever.getAccounts().findByUid(uid)?.masterToken ?: MasterToken(null)
        // No postponement is sent: the url is asked for right when the user goes to upgrade.
        val params = CompleteStatusRequest.Params(uid.environment, masterToken, appLocaleInfo.language, TimeSpan())
        return completeStatusRequest(params).mapCatching { status ->
            CommonUrl(checkNotNull(status.completionUrl) { "The completion status of $uid gives no url" })
        }
    }
}
