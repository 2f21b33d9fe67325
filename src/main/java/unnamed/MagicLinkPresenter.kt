/*
 * Turns the outcome of a magic-link request into screen effects. The registered DomikTrackHandler
 * is given onSuccess and onError as callbacks. A success reports the sent event and routes to the
 * track screen. A failure posts a mapped error code.
 */
package unnamed

import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.MagicLinkSentEvent
import com.yandex.passport.internal.ui.domik.LiteTrack

internal
class MagicLinkPresenter(
    clientChooser: BackendClientChooser,
    contextUtils: ContextUtils3,
    analyticsHelper: AnalyticsHelper,
    properties: Properties,
    private val authRouter: DomikRouter3,
    private val statefulReporter: DomikStatefulReporter
) : BaseViewModel() {
    val magicLinkHelper: DomikTrackHandler = register(
        DomikTrackHandler(
            clientChooser,
            contextUtils,
            analyticsHelper,
            properties,
            ::onSuccess,
            ::onError
        )
    )

    /**
     * The track argument is ignored here. Only the error code mapped from the throwable reaches
     * observers of errorCodeEvent.
     */
    private fun onError(liteTrack: LiteTrack, throwable: Throwable) {
        errorCodeEvent.postValue(errorHandler.toErrorCode(throwable))
    }

    fun onSuccess(liteTrack: LiteTrack, isEmulator: Boolean) {
        statefulReporter.reportEvent(MagicLinkSentEvent.magicLinkSent)
        authRouter.showTrackScreen(liteTrack)
    }
}
