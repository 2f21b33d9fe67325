/*
 * Logs out the account with the given uid on the default dispatcher. It drops the account's
 * tokens, runs the auto-login disabling use case over all master accounts, clears the current
 * account holder, unsubscribes the account from push, reschedules subscriptions when a flag allows
 * it, and reports a null auth account. Any exception is caught by runCatching and returned as a
 * failed Result.
 */
package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.account.MasterAccountHolder
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.push.PushSubscriber2
import com.yandex.passport.internal.push.PushSubscriptionScheduler
import usecase.UseCase

internal class LogoutUseCase(
    coroutineDispatchers: CoroutineScopes,
    private val accountsRetriever: ImmediateAccountProvider,
    private val clientTokenDroppingInteractor: ClientTokenDroppingInteractor,
    private val currentAccountManager: MasterAccountHolder,
    private val pushSubscriber: PushSubscriber2,
    private val pushSubscriptionScheduler: PushSubscriptionScheduler,
    private val flagsRepository: FlagResolverChain,
    private val eventReporter: AuthAnalyticsReporter2,
    private val disableAutoLoginUseCase: DisableAutoLoginUseCase,
) : UseCase<PassportUid, Unit>(coroutineDispatchers.default) {

    override suspend fun run(params: PassportUid) = runCatching {
        val accounts = accountsRetriever.getAccounts()
        // If no account matches the uid, this is null, and the token drop and push unsubscribe are
        // skipped while the other steps still run.
        val account = accounts.findAccount(params)

        account?.let {
            clientTokenDroppingInteractor.dropTokens(it)
        }
        val masterAccounts = accounts.masterAccounts

        // This receives every master account, not just the one being logged out.
        disableAutoLoginUseCase.execute(masterAccounts)

        currentAccountManager.clear()

        // the account's push subscription is turned off
        account?.let { pushSubscriber.unsubscribe(it) }

        // Push subscriptions are rescheduled only when this feature flag resolves to true.
        if (flagsRepository.resolve(FeatureFlags.makeSubscriptionsGreatAgain)) {
            pushSubscriptionScheduler.schedule()
        }
        eventReporter.reportAuthAccount(null)
        // This makes the success value Unit, so the use case yields Result<Unit>.
        Unit
    }
}
