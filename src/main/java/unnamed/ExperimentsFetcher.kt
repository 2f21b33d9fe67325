package unnamed

import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.ErrorAnalyticsReporter
import com.yandex.passport.internal.flags.experiments.ExperimentsParser
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage
import kotlinx.coroutines.runBlocking

/**
 * Fetches the experiments of this device (its device id as the identifiers provider has it now,
 * without waiting for the analytics reporter) from the sign-in backend (production environment, the
 * test ids the backend chooses) and keeps them: the answer is parsed, stored in the experiments
 * holder and its server date reported; a failed request or an answer the parser cannot read is
 * reported and the stored experiments stay as they were.
 */
internal class ExperimentsFetcher(
    private val experimentsRequest: ExperimentsRequest,
    private val experimentsHolder: ExperimentsStorage,
    private val experimentsParser: ExperimentsParser,
    private val experimentsReporter: ErrorAnalyticsReporter,
    private val analyticalIdentifiersProvider: AnalyticalIdentifiersProvider,
) {

    /** Blocks the calling (background) thread until the experiments are fetched and stored. */
    fun update() = runBlocking { fetch() }

    suspend fun fetch() {
        val deviceId = analyticalIdentifiersProvider.getCachedIdentifiers().deviceId?.value.orEmpty()
        experimentsRequest.execute(ExperimentsRequest.Params(Environment.PRODUCTION, deviceId, null))
            .mapCatching { container -> experimentsParser.parse(container) to container.serverDate }
            .onSuccess { (experiments, serverDate) ->
                experimentsHolder.updateAll(experiments)
                experimentsReporter.reportServerDate(serverDate)
            }
            .onFailure { experimentsReporter.reportThrowable(it) }
    }
}
