/*
 * Builds a signed-in change-password link for one account off the calling thread and reports it
 * through the constructor callbacks. requestChangePasswordUrl registers the async job with the
 * inherited subscription tracking. The job looks up the account by uid, picks the frontend client
 * for that account's environment, and wraps the client's change-password page in an auth URI
 * before calling onSuccess. Build failures go to onError, but a missing account is posted to the
 * inherited errors value instead.
 */
package unnamed

class ChangePasswordLoader(
    private val accountsRetriever: AccountsRetriever,
    private val clientChooser: ClientChooser,
    private val contextUtils: ContextUtils,
    private val personProfileHelper: PersonProfileHelper,
    private val onSuccess: (ChangePasswordData) -> Unit,
    private val onError: (AuthError) -> Unit
) : SubscriptionHolder() {

    fun requestChangePasswordUrl(uid: Long) {
        // Registering the job lets the inherited holder track it; run only evaluates the call and
        // returns the started job.
        addSubscription(run { loadChangePasswordUrl(uid) })
    }

    private fun loadChangePasswordUrl(uid: Long) = Runnables.executeAsync {
        retrieveAccount(uid){ account ->
            val environment = account.uid.environment
            val frontendClient = clientChooser.getFrontendClient(environment)
            val currentLocale = contextUtils.locale

            try {
                val success = ChangePasswordData(
                        personProfileHelper.buildAuthUri(
                                PassportAuthUriData.Builder()
                                        .setUid(account.uid)
                                        .setReturnUrl(frontendClient.returnUrl)
                                        .setTargetUrl(frontendClient.getChangePasswordUrl(currentLocale))
                                        .build()
                        ).toString(),
                        frontendClient.frontendUri,
                        environment
                )
                onSuccess(success)
            } catch (e: Exception) {
                onError(CommonErrors().exceptionToErrorCode(e))
                // loading is reset here only on failure; the success path leaves it to whoever
                // handles onSuccess.
                loading.postValue(false)
            }
        }
    }


    /**
     * Inline so the return inside run exits this function and callbackSuccess is skipped when no
     * account matches.
     */
    private inline fun retrieveAccount(uid: Long, callbackSuccess: (Account) -> Unit) {
        val result = accountsRetriever.retrieveAccounts()
        val account = result.findAccount(uid) ?: run {
            // An unknown uid is reported through errors with the code account.not_found, not
            // through onError.
            errors.postValue(AuthError("account.not_found", Exception("Account with uid $uid not found")))
            loading.postValue(false)
            return
        }
        callbackSuccess(account)
    }

}
