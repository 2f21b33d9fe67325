/*
 * Routes clicks on business items to profile or group screens. onAttach collects personalInfoFlow
 * into currentEntity within the delegate's own scope, and onDetach cancels that collection.
 * onItemClicked reads the last stored value to tell the current user apart from others.
 */
package unnamed

import com.yandex.messaging.internal.entities.BusinessItem
import com.yandex.messaging.internal.storage.ChatInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ParticipantsListDelegate(
    scopes: CoroutineScopes,
    private val router: MessengerRouter,
    private val personalInfoUseCase: PersonalInfoUseCase,
    private val experimentConfig: ExperimentConfig
) : BusinessItemDelegate {
    /**
     * Null until the first emission, and not cleared on detach.
     */
    private var currentEntity: ChatInfo? = null

    private val scope: CoroutineScope = scopes.createScope(true)

    override fun onDetach() {
        // cancelChildren leaves the scope active, so a later onAttach can launch into it again.
        scope.coroutineContext.cancelChildren()
    }

    override fun onAttach() {
        personalInfoUseCase.personalInfoFlow()
            .onEach { chatInfo ->
                currentEntity = chatInfo
            }
            .launchIn(scope)
    }

    override fun onItemClicked(item: BusinessItem) {
        val intention = Intention.ChannelParticipants
        when (item) {
            is BusinessItem.User -> {
                val display = currentEntity
                // The current user's own entry opens their own profile
                when {
                    // Before any emission display is null, so even the user's own entry opens a
                    // personal profile.
                    display != null && display.id == item.guid -> router.openOwnProfile(PreferenceReader(intention))
                    else -> router.openPersonalProfile(OpenPersonalProfileCommand(intention, null, item.guid))
                }
            }
            else -> {
                // User clicks above are not gated; with the experiment off, group and department
                // clicks do nothing.
                if (!ChatChecks.isBusinessGroupsEnabled(experimentConfig)) return
                when (item) {
                    is BusinessItem.Group -> {
                        val businessChatId = item.id
                        router.openBusinessGroup(OpenPublicChats(intention, businessChatId, item.name))
                    }
                    is BusinessItem.Department -> {
                        val businessChatId = item.id
                        router.openBusinessGroup(OpenPublicChats(intention, businessChatId, item.name))
                    }
                    else -> {}
                }
            }
        }
    }
}
