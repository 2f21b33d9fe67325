/*
 * Passes on only ChallengeFinished events and drops every other event: a true result becomes a
 * Route carrying the event's bouncer parameters, and a false one becomes OnResult with Cancelled.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

class ChallengeFinishMiddleware : ActionTransformer<FlowEvent> {

    override fun transform(actions: Flow<FlowEvent>): Flow<FlowEvent> {
        return actions.filterIsInstance<FlowEvent.ChallengeFinished>().map(::mapAction)
    }

    private fun mapAction(action: FlowEvent.ChallengeFinished): FlowEvent {
        return if (action.result) {
            FlowEvent.Route(action.bouncerParameters)
        } else {
            FlowEvent.OnResult(AuthResult.Cancelled)
        }
    }
}
