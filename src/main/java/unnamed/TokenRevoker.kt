/*
 * Asks the backend for the account's environment to revoke a token of the account's type. No
 * Exception leaves the method: a status outside 2xx is logged and reported as a response code, and
 * a thrown Exception is reported and then logged.
 */
package unnamed

class TokenRevoker(
    private val databaseHelper: DatabaseHelper,
    private val clientChooser: BackendClientChooser,
    private val eventReporter: EventReporter
) {
    fun revokeToken(account: MasterAccount) {
        try {
            val client = clientChooser.getBackendClient(account.uid.environment)
            val responseCode = client.revoke(account.getType())
            // Only 2xx statuses count as success.
            if (responseCode !in 200..299) {
                if (PassportLogger.isEnabled()) {
                    PassportLogger.log(
                        LogLevel.ERROR,
                        null as String?,
                        "revoke token failed with response code $responseCode"
                    )
                }
                // Reported even when logging is disabled, because only the log call depends on
                // PassportLogger.isEnabled.
                eventReporter.reportResponseCode(responseCode)
            }
        } catch (e: Exception) {
            eventReporter.reportException(e)
            if (PassportLogger.isEnabled()) {
                PassportLogger.log(
                    LogLevel.ERROR,
                    null as String?,
                    "revoke token failed with exception",
                    e
                )
            }
        }
    }
}
