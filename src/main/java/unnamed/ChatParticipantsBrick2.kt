/*
 * Sets up the participants screen: it places the search and list bricks in their slots, logs the
 * view as shown, and reacts to search input. Each query sets the searching state at once. The list
 * only gets the query after 500 ms without a change. Results from the search manager clear the
 * searching state.
 */
package unnamed

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

internal class ChatParticipantsBrick2(
    ui: ChatParticipantsUi,
    private val chatRequest: ChatRequest,
    private val viewShownLogger: ViewShownLogger,
    private val participantsSearchBrick: BrickProvider<ParticipantsSearchBrick>,
    private val participantsBrick: BrickProvider<ChatParticipantsBrick>,
    private val searchManager: BrickProvider<ChatParticipantsSearchManager>
) : BaseBrick<ChatParticipantsUi>() {

    public override val ui: ChatParticipantsUi = ui

    override fun onBind() {
        super.onBind()

        bindBricks()
        viewShownLogger.logShown(ui.root, "chat_participants", chatRequest.toString())

        val searchBrick = participantsSearchBrick.get()
        brickScope.launch {
            searchBrick.queryFlow.collectLatest { query ->
                searchBrick.setSearching(query != null)
            }
        }

        brickScope.launch {
            // With debounce(500L), typing "abc" quickly sends only "abc" to the participants
            // brick, not each prefix.
            searchBrick.queryFlow.debounce(500L).collectLatest { query ->
                participantsBrick.get().onSearchQueryChanged(query)
            }
        }

        val observeResults = searchManager.get().observeResults {
            searchBrick.setSearching(false)
        }
        bindToScope(observeResults, brickScope)
    }

    fun bindBricks() {
        ui.searchSlot.g(participantsSearchBrick.get())
        ui.participantsSlot.g(participantsBrick.get())
    }
}
