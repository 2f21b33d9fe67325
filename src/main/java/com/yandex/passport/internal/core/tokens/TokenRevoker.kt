package com.yandex.passport.internal.core.tokens

import app.log.LogLevel
import app.log.Logger2
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.database.AccountDatabaseHelper
import com.yandex.passport.internal.network.client.PassportEnvironmentClients

internal class TokenRevoker(
    private val databaseHelper: AccountDatabaseHelper,
    private val clientChooser: PassportEnvironmentClients,
    private val eventReporter: AuthAnalyticsReporter2
) {

    /**
     * Never throws: any exception is reported and logged, so the caller goes on either way.
     */
    fun revokeToken(account: MasterAccount) {
        try {
            // The client is picked by the uid's environment; the backend revokes the account's
            // master token.
            val statusCode = clientChooser.getClient(account.uid.environment).revokeRemoteToken(
                account.masterToken
            )

            // Only 2xx statuses count as success; any other status is logged and
            // reported.
            if (statusCode !in 200..299) {
                if (Logger2.isEnabled()) {
                    Logger2.log(LogLevel.ERROR, null, "revoke token failed with response code $statusCode")
                }

                eventReporter.reportResponseCode(statusCode)
            }
        } catch (e: Exception) {
            eventReporter.reportErrorNoTag(e)

            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel.ERROR, null, "revoke token failed with exception", e)
            }
        }
    }
}
