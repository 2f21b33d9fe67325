/*
 * Builds one AccountUpgraderImpl on the first request and returns that cached instance afterward.
 * A single UserUidUseCase is shared by the upgrader and by the RequestScheduler inside its
 * RequestRetrier.
 */
package unnamed

object AccountUpgraderHolder {

    // The single upgrader instance, created lazily by obtainUpgrader
    var cachedRef: AccountUpgraderImpl? by mutableReference(null)

    fun obtainUpgrader(dispatcher: Dispatcher, reporter: MetricaErrorReporter): AccountUpgrader {
        // Once an instance is cached, the dispatcher and reporter passed on later calls are
        // ignored.
        return cachedRef ?: run {
            val userUidUseCase = UserUidUseCase(dispatcher)
            AccountUpgraderImpl(
                userUidUseCase = userUidUseCase,
                resultMapper = ResultMapper(dispatcher),
                requestRetrier = RequestRetrier(
                    requestScheduler = RequestScheduler(
                        retryPolicy = RetryPolicy(),
                        userUidUseCase = userUidUseCase,
                        executionClock = Clock2(),
                        reporter = reporter,
                    )
                ),
                reporter = reporter
            )
        }.also { cachedRef = it }
    }
}
