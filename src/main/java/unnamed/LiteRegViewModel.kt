/*
 * Drives a lite sign-in screen in which a magic-link status poller either finishes auth, reports
 * an error, or, when no account exists, hands the track to a login runner that finishes
 * registration. Each outcome logs a flow step first, and a separate loader publishes mail-app
 * items to observers.
 */
package unnamed

import android.content.Context
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.LiteTrack

class LiteRegViewModel(
    domikLoginHelper: DomikLoginHelper,
    clock: Clock2,
    magicLinkStatusRequest: MagicLinkStatusRequest,
    private val liteRegRouter: DomikTrackRouter,
    private val domikRouter: DomikRouter2,
    applicationContext: Context,
    private val statefulReporter: DomikStatefulReporter
) : BaseViewModel() {

    /**
     * Acts as both the poller's auto-login filter and this model's error mapper, so both paths
     * share its state.
     */
    private val stateHolder = StateHolder()

    val magicLinkController = register(
        MagicLinkStatusPoller(
            statusRequest = magicLinkStatusRequest,
            loginHelper = domikLoginHelper,
            clock = clock,
            autoLoginFilter = stateHolder,
            onSuccess = this::onSuccess,
            onError = this::onError,
            onNoAccount = this::onRegistration
        )
    )

    /**
     * Runs only after the poller reports that no account exists.
     */
    private val liteRegController = register(
        DomikLoginRunner(
            loginHelper = domikLoginHelper,
            onLoginSuccess = { withTrack, domikResult ->
                statefulReporter.C(AuthFlowStep2.regSuccess)
                liteRegRouter.finishWithResult(withTrack, domikResult)
            },
            onLoginError = { _, it -> errorEvent().update(errorMapper.toEventError(it)) }
        )
    )

    /**
     * The track is ignored; only the error is published.
     */
    private fun onError(withTrack: LiteTrack, error: EventError) {
        errorEvent().update(error)
    }

    private fun onRegistration(withTrack: LiteTrack) {
        statefulReporter.C(AuthFlowStep2.regRequired)
        liteRegRouter.routeTrack(withTrack, liteRegController)
    }

    private fun onSuccess(track: LiteTrack, result: DomikResult) {
        statefulReporter.C(AuthFlowStep2.authSuccess)
        domikRouter.handleAuthResult(track, result, false)
    }

    override fun createErrorMapper(): ErrorMapper {
        return stateHolder
    }

    /**
     * Starts empty and is replaced by each load result, so nothing appears until reloadItems runs.
     */
    val itemsData = LiveDataObserver.create<List<MailInfo>>(emptyList())
    private val itemsLoader = register(
        MailAppLoader(applicationContext) {
            itemsData.update(it)
        }
    )

    fun reloadItems() {
        itemsLoader.loadAsync()
    }
}
