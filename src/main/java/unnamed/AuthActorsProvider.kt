/*
 * Bundles the eight injected auth-flow actors into the single list that get() hands out; every
 * actor works on nullable FlowEvent and FlowState values.
 */
package unnamed

class AuthActorsProvider(
    private val deleteAccount: DeleteAccount,
    private val getClientToken: GetClientToken,
    private val verifyResult: VerifyResult,
    private val finishRegistration: FinishRegistration,
    private val processEvent: ProcessEvent,
    private val route: Route2,
    private val restart: Restart,
    private val reloginActor: ReloginActor
) : ActorProvider<FlowEvent?, FlowState?> {

    override fun get(): MutableList<Actor<FlowEvent?, FlowState?>> {
        // A new list is built on each call, so a caller can change it without affecting later
        // calls; the actors appear in constructor order.
        return mutableListOf(
            deleteAccount,
            getClientToken,
            verifyResult,
            finishRegistration,
            processEvent,
            route,
            restart,
            reloginActor,
        )
    }
}
