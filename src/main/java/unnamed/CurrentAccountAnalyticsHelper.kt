package unnamed

import android.app.ActivityManager
import com.yandex.passport.internal.account.MasterAccountHolder
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.database.AccountDatabaseHelper

/**
 * Reports the state of the current account (AuthAnalyticsReporter2.reportAccountState): how many
 * accounts are stored, whether there is a current one and whether its master token is valid ("none"
 * without a current account), whether it also has a client token, and whether the application is in
 * the foreground.
 */
internal class CurrentAccountAnalyticsHelper(
    private val currentAccountManager: MasterAccountHolder,
    private val databaseHelper: AccountDatabaseHelper,
    private val eventReporter: AuthAnalyticsReporter2,
) {

    fun reportCurrentAccountState() {
        val accountsNum = databaseHelper.accountsDatabase.getAllAccounts().size
        val current = currentAccountManager.findCurrentAccount()
        val hasMasterToken = current?.let { !it.masterToken.isInvalid() }
        val hasClientToken = current != null && databaseHelper.getClientToken(current.uid) != null
        eventReporter.reportAccountState(
            accountsNum,
            current?.uid?.value ?: 0L,
            hasMasterToken?.toString() ?: "none",
            hasMasterToken == true && hasClientToken,
            isForeground(),
        )
    }

    private fun isForeground(): Boolean {
        val state = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(state)
        return state.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }
}
