/*
 * Requests device codes and authorizes a track by sending it an account's master token, reporting
 * each attempt through the reporter. getDeviceCode only packs its arguments into request
 * parameters and delegates. sendAuthToTrack reports the start first, then finds the account by uid
 * and rejects missing or unsupported accounts before any request is sent. Otherwise it executes
 * the send request and reports either finished or error. Every failure is returned as a failed
 * Result rather than thrown.
 */
package unnamed

import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.entities.DeviceCode
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.network.exception.MessageNetworkException

internal class DeviceAuthorizationHelper(
    private val clientChooser: PassportEnvironmentClients,
    private val accountsRetriever: ImmediateAccountProvider,
    private val sendAuthToTrackRequest: SendAuthToTrackRequest,
    private val getDeviceCodeRequest: GetDeviceCodeRequest,
    private val reporter: TrackEventReporter
) {

    suspend fun getDeviceCode(
        environment: Environment,
        deviceName: String?,
        clientBound: Boolean
    ): Result<DeviceCode> = getDeviceCodeRequest
        .execute(
            GetDeviceCodeRequest.Params(
                environment = environment,
                deviceName = deviceName,
                clientBound = clientBound
            )
        )

    suspend fun sendAuthToTrack(
        uid: PassportUid,
        trackId: String,
    ): Result<Unit> {
        reporter.reportStarted(
            userCode = trackId,
            uid = uid
        )
        // The uid is looked up among the accounts returned here; no match ends the call with
        // AccountNotFoundException after an error report.
        val accounts = accountsRetriever.getAccounts()
        val account = accounts.findByUid(uid)
            ?: return Result.failure<Unit>(AccountNotFoundException(uid))
                .also {
                    // The Result was just built as a failure, so requireNotNull cannot fail here;
                    // a null message is reported as the text "null".
                    reporter.reportError(
                        errorReason = requireNotNull(it.exceptionOrNull()).message.toString(),
                        userCode = trackId,
                        uid = uid
                    )
                }

        // Accounts whose primary alias type is listed in UnsupportedTypes fail here, before the
        // master token is sent anywhere.
        if (account.primaryAliasType in UnsupportedTypes)
            return Result.failure<Unit>(MessageNetworkException("Unsupported account type: ${account.primaryAliasType}"))
                .also {
                    reporter.reportError(
                        errorReason = requireNotNull(it.exceptionOrNull()).message.toString(),
                        userCode = trackId,
                        uid = uid
                    )
                }

        // The environment is taken from the uid itself, so the request targets whichever
        // environment that uid belongs to.
        return SendAuthToTrackRequest.Params(
                uid.environment,
                account.masterToken,
                trackId,
            ).let { sendAuthToTrackRequest.execute(it) }
        .map {
            // map runs only when the request succeeded, so finished is reported only for a
            // successful send.
            reporter.reportFinished(
                userCode = trackId,
                uid = uid
            )
        }.apply {
            // apply returns the same Result unchanged; this block only adds an error report when
            // the request failed.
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
        /**
         * Numeric alias type codes that sendAuthToTrack refuses.
         */
        val UnsupportedTypes = buildList {
            add(12)
            add(10)
        }
    }
}
