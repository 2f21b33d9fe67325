/*
 * View model that connects a single registration feature to the router: when the feature reports a
 * result, it logs a success event and then passes the track and result on.
 */
package unnamed

import com.yandex.passport.internal.analytics.DomikStatefulReporter

class DomikRegistrationController(
    domikLoginHelper: DomikLoginHelper,
    private val domikRouter: DomikRouter2,
    private val statefulReporter: DomikStatefulReporter
) : BaseViewModel() {

    private val resultListener = RegFeature.ResultListener { regTrack, domikResult ->

        statefulReporter.reportEvent(StatefulEvent.regSuccess)

        domikRouter.onRegistrationDone(regTrack, domikResult)
    }

    /**
     * Declared after resultListener because property initializers run in order, so the listener
     * already exists when it is passed in.
     */
    val regFeature = registerFeature(RegFeature(domikLoginHelper, coroutineScope, resultListener))
}
