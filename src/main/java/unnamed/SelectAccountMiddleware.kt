/*
 * Turns each account-selected event into a request for a client token, and reports that account's
 * badges first as a side effect. Events of every other type are dropped from the output flow.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

class SelectAccountMiddleware(
    private val badgesReporter: BadgesReporter
) : ActionTransformer<FlowEvent> {

    override fun transform(actions: Flow<FlowEvent>): Flow<FlowEvent> =
        actions.filterIsInstance<FlowEvent.AccountSelected>()
            .map { action ->
                badgesReporter.reportBadges(action.masterAccount.uid.value, action.badges)

                // The client token is left null and the login method is fixed to CAROUSEL. The
                // last, unnamed argument is passed as null.
                val authResult = AuthResult.Success(
                    masterAccount = action.masterAccount,
                    clientToken = null,
                    loginAction = AuthMethod.CAROUSEL,
                    null
                )
                FlowEvent.ClientTokenRequired(
                    authResult
                )
            }

}
