package unnamed

import android.accounts.Account
import app.log.LogLevel
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.stash.Stash
import logging.Logger

/**
 * Repairs a stored account whose row can no longer be read as an account: a row that still has its
 * uid and a valid master token gets its user info again from the backend and is stored whole. A row
 * without them cannot be repaired and stays as it is.
 */
internal class CorruptedAccountRepairer(
    private val accountsUpdater: AccountsUpdater,
    private val clientChooser: PassportEnvironmentClients,
    private val eventReporter: AuthAnalyticsReporter2,
) {

    /** The repaired account, or null when no row of that name is stored or it cannot be repaired. */
    fun repair(account: Account): MasterAccount? {
        val row = accountsUpdater.findRow(account.name) ?: return null
        val uid = row.uid?.let { PassportUid.fromSerialized(it) } ?: return null
        val masterToken = MasterToken.create(row.masterTokenValue)
        if (masterToken.isInvalid()) return null
        eventReporter.reportAccountCorrupted(uid.value)
        return try {
            val userInfo = clientChooser.getBackendClient(uid.environment).getUserInfo(masterToken)
            val repaired = ModernAccount(row.name, uid, masterToken, userInfo, Stash.deserialize(row.stashBody))
            accountsUpdater.replaceRow(repaired)
            repaired
        } catch (e: Exception) {
            if (Logger.isEnabled()) {
                Logger.log(LogLevel.ERROR, null, "repair: ${account.name} not repaired", e)
            }
            null
        }
    }
}
