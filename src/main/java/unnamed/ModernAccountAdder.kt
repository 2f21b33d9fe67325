package unnamed

/**
 * Adds a new account, or updates a stored one matched by uid and name, and reports the outcome to
 * analytics.
 */
internal class ModernAccountAdder(
    private val accountsUpdater: AccountsUpdater,
    private val accountsRetriever: AccountsRetriever2,
    private val eventReporter: EventReporter
) {

    @Throws(AccountUpdateException::class)
    fun addAccount(
        modernAccount: ModernAccount,
        event: AuthActivityComponent,
        ssoAnnouncingRequired: Boolean = true
    ): ModernAccount {

        val databaseAccount = accountsRetriever.retrieve().findAccount(modernAccount.uid, modernAccount.name)

        var res = modernAccount
        var eventName = "add_success"
        try {
            if (databaseAccount != null) {

                // Keeps the stored master token and merges stored settings with the incoming
                // stash. With no master-account form, settings come from parsing the raw stash
                // value.
                res = modernAccount.copyWith(
                    masterToken = databaseAccount.masterToken,
                    settings = mergeStash(
                        existingStash = databaseAccount.toMasterAccount()?.settings
                            ?: Stash.from(StashParser.parse(databaseAccount.stashValue)),
                        newStash = modernAccount.stash,
                    ),
                )

                accountsUpdater.updateAccount(res, event, ssoAnnouncingRequired)

                eventName = "update"
            } else {
                accountsUpdater.addAccount(modernAccount, event, ssoAnnouncingRequired)
            }
        } catch (e: Throwable) {
            // Any failure is reported as "add_fail", then rethrown to the caller.
            eventReporter.reportAccountAdd(event.analyticsName, modernAccount.uid.value, "add_fail")
            throw e
        }
        // Reached only on success: "add_success" for a new account, "update" for a stored one.
        eventReporter.reportAccountAdd(event.analyticsName, modernAccount.uid.value, eventName)
        // For an update this is the merged copy, not the argument.
        return res
    }

    /**
     * With no incoming stash, the stored one is kept unchanged.
     */
    private fun mergeStash(existingStash: Stash, newStash: Stash?): Stash =
        newStash?.let {
            existingStash.merge(it)
        } ?: existingStash

}
