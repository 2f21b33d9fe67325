/*
 * Builds the argument Bundle that launches an account upgrade for the uid in the given
 * LoginProperties. run reports the start, asks GetUpgradeUrlUseCase for the upgrade URL and
 * reports that result. On success it looks up the local account and merges the URL, the account,
 * the login properties and the frozen experiments into one Bundle. A URL failure is passed through
 * unchanged, and an exception while building the Bundle becomes a failed Result.
 */
package com.yandex.passport.internal.upgrader

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.yandex.passport.api.Theme
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.report.reporters.AuthReporter
import usecase.AccountsLoader

internal class AccountUpgradeLaunchUseCase(
    coroutineDispatchers: CoroutineScopes,
    private val getUpgradeUrlUseCase: GetUpgradeUrlUseCase,
    private val flagRepository: FlagResolverChain,
    private val experimentsHolder: ExperimentsStorage,
    private val appLocaleInfo: AppLocaleInfo,
    private val accountsRetriever: ImmediateAccountProvider,
    private val reporter: AuthReporter
) : AccountsLoader<AccountUpgradeLaunchUseCase.Params, Result<Bundle>>(coroutineDispatchers.default) {

    data class Params(val context: Context, val loginProperties: LoginProperties)

    override suspend fun run(params: Params): Result<Bundle> {
        /**
         * A null uid throws IllegalStateException here, outside any runCatching, so it leaves run
         * as an exception rather than as a failed Result.
         */
        val uid = getUid(params)
        reporter.reportStarted(uid)
        val urlResult = getUpgradeUrlUseCase(uid)
        reporter.reportUrl(uid, urlResult)
        return urlResult.fold(
            onSuccess = {
                runCatching { buildUpgradeArguments(params.context, it.urlString, getMasterAccount(uid), params.loginProperties) }
            },
            onFailure = {
                Result.failure(it)
            }
        )
    }

    private fun getUid(params: Params): PassportUid = checkNotNull(params.loginProperties.uid) { "No account to upgrade" }

    private fun getMasterAccount(uid: PassportUid) = accountsRetriever.getAccounts().findByUid(uid)

    private fun buildUpgradeArguments(
        context: Context,
        url: String,
        account: MasterAccount?,
        loginProperties: LoginProperties
    ): Bundle {
        val upgradeParams: Bundle = bundleOf(
            "current_account" to account,
            "upgrade_account_url" to url
        )
        // putAll replaces values under keys already present, so on any shared key each later step
        // overrides the earlier ones.
        loginProperties.toBundle()
            .let(upgradeParams::putAll)
        MasterAccount.MasterAccountBundles.wrapMasterAccounts(emptyList())
            .let(upgradeParams::putAll)
        // With no local account this step is skipped, so only the empty account list from the step
        // above remains and current_account holds null.
        account
            ?.let(MasterAccount.MasterAccountBundles::wrapMasterAccount)
            ?.let(upgradeParams::putAll)
        getExperiments(context, loginProperties.theme)
            .toBundle()
            .let(upgradeParams::putAll)
        return upgradeParams
    }

    private fun getExperiments(context: Context, theme: Theme): FrozenExperiments =
        FrozenExperiments.createFrozenExperiments(flagRepository, experimentsHolder, appLocaleInfo, context, theme)
}
