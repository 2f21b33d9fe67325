package unnamed

class DeviceAuthorizationHelper(
    private val clientChooser: ClientChooser,
    private val accountsRetriever: AccountsRetriever,
    private val sendAuthToTrackRequest: SendAuthToTrackRequest,
    private val getDeviceCodeRequest: GetDeviceCodeRequest,
    private val reporter: AuthTrackReporter
) {

    suspend fun getDeviceCode(
        environment: Environment,
        deviceName: String,
        clientBound: Boolean
    ): Result<DeviceCode> = getDeviceCodeRequest
        .execute(
            GetDeviceCodeParams(
                environment = environment,
                deviceName = deviceName,
                clientBound = clientBound
            )
        )

    suspend fun sendAuthToTrack(
        uid: Uid,
        trackId: String,
        extra: String?
    ): Result<Unit> {
        // Each call reports started first, then either finished or error; trackId is reported as
        // the user code.
        reporter.reportStarted(
            userCode = trackId,
            uid = uid
        )
        val accounts = accountsRetriever.retrieveAccounts()
        val account = accounts.findByUid(uid)
            ?: return Result.failure<Unit>(UnknownAccountException(uid = uid))
                .also {
                    reporter.reportError(
                        errorReason = requireNotNull(it.exceptionOrNull()).message.toString(),
                        userCode = trackId,
                        uid = uid
                    )
                }

        // Account types listed in UnsupportedTypes are rejected before any request is sent, and
        // the rejection is reported as an error.
        if (account.typeCode in UnsupportedTypes)
            return Result.failure<Unit>(BackendException("Unsupported account type: ${account.typeCode}"))
                .also {
                    reporter.reportError(
                        errorReason = requireNotNull(it.exceptionOrNull()).message.toString(),
                        userCode = trackId,
                        uid = uid
                    )
                }

        return SendAuthToTrackParams(
                uid.environment,
                account.type,
                trackId,
                uid,
                extra
            ).let { sendAuthToTrackRequest.execute(it) }
        .map {
            // Finished is reported only when the request succeeds; a failed request skips this and
            // is reported below.
            reporter.reportFinished(
                userCode = trackId,
                uid = uid
            )
        }.apply {
            // This runs for every outcome but reports only failures; a null exception message is
            // reported as the text "null".
            exceptionOrNull()?.let {
                reporter.reportError(
                    errorReason = it.message.toString(),
                    userCode = trackId,
                    uid = uid
                )
            }
        }
    }

    private companion object {
        val UnsupportedTypes = buildList {
            add(12)
            add(10)
        }
    }
}
