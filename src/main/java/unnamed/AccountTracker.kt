package unnamed

import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.core.accounts.AccountsRepository

/**
 * The tracker of the accounts the system store keeps (the process component's getAccountTracker, built
 * by AccountTrackerFactory from the system account store and the event reporter). Nothing in the tree
 * calls a member of it yet, so it has none.
 */
class AccountTracker(
    private val accountsRepository: AccountsRepository,
    private val eventReporter: AuthAnalyticsReporter2,
)
