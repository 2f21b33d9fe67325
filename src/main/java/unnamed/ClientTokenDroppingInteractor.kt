package unnamed

import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.database.AccountDatabaseHelper
import com.yandex.passport.internal.database.ClientTokenDatabase

/**
 * Drops client tokens from both stores of them: the client token table of the accounts database
 * and the legacy client token database.
 */
internal class ClientTokenDroppingInteractor(
    private val databaseHelper: AccountDatabaseHelper,
    private val legacyDatabaseHelper: ClientTokenDatabase,
) {

    /** Drops the client token of this value, whichever account and client it is of. */
    fun dropToken(clientTokenValue: String) {
        legacyDatabaseHelper.dropTokenByValue(clientTokenValue)
        databaseHelper.removeByClientToken(clientTokenValue)
    }

    /** Drops every client token of the account (the legacy ones under its last account name). */
    fun dropTokens(account: MasterAccount) {
        account.lastName?.let { legacyDatabaseHelper.dropTokenByAccountName(it) }
        databaseHelper.removeByUid(account.uid)
    }
}
