/*
 * Streams the personal GUID of the current profile's selected chat; flatMapLatest cancels the old
 * chat's flow on each profile change, and awaitClose then removes its listener.
 */
package unnamed

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest

class PersonalGuidUseCase(
    dispatchers: AppDispatchers,
    private val profileProvider: ProfileProvider,
    private val refreshOnStart: Boolean
) : BaseUseCase<Unit, String?>(dispatchers.background()) {

    private fun personalGuidFlow(chatProvider: SelectedChatProvider, refresh: Boolean) =
        callbackFlow<String?> {
            if (refresh) {
                chatProvider.refresh()
            }
            // The current GUID is sent before the listener is added, so collectors get a value at
            // once.
            offerValue(chatProvider.getPersonalGuid())
            val listener = SelectedChatProvider.Listener { offerValue(chatProvider.getPersonalGuid()) }
            chatProvider.addListener(listener)
            awaitClose { chatProvider.removeListener(listener) }
        }

    /**
     * distinctUntilChanged drops repeated GUIDs, including one carried over to a new profile.
     */
    override fun run(params: Unit) =
        profileProvider.profileChanges()
            .flatMapLatest { personalGuidFlow(it.selectedChat, refreshOnStart) }
            .distinctUntilChanged()

    fun observe(listener: Observer<String?>): Subscription {
        return execute(Unit, CoroutineScopes.main(), listener)
    }
}
