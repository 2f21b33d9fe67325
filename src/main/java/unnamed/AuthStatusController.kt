/*
 * Keeps its constructor dependencies as public properties and owns one AccountUpgraderContract for
 * pending requests.
 */
package unnamed

class AuthStatusController(
    val getStatusRequester: UserUidUseCase,
    val declineRequester: ResultMapper,
    val scheduler: Scheduler,
    val reporter: MetricaErrorReporter
) : AuthStatusHandler {

    val pendingRequests: ResultContract<RequestKey, LoginResult3> = AccountUpgraderContract()
}
