/*
 * Starts an interactor, always from the initial auth state.
 */
package unnamed

class InteractorExecutor {
    
    suspend fun executeInteractor(interactor: Interactor) {
        interactor.execute(AuthState.Initial)
    }
}
