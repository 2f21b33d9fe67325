package unnamed

/**
 * Removes an account from device.
 */
class RemoveAccountPerformer(
    private val accountsRemover: AccountRemover
) : MethodPerformer<Unit, RemoveAccountCall> {
    /**
     * Removal errors are returned inside the Result rather than thrown to the caller.
     */
    override fun call(method: RemoveAccountCall): Result<Unit> = runBlockingCatching {
        accountsRemover.removeAccountForCaller(
            uid = method.uid,
            revokePlace = MasterTokenRevokePlace.REMOVE_ACCOUNT_API
        )
    }
}
