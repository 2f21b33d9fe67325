/*
 * Drives two timeline buttons, scroll-to-bottom and jump-to-mention, from scroll visibility, input
 * state, the unread count and, when an experiment flag is on, personal mentions. Flows are
 * collected in a scope owned by this class, while the scroll and input-height listeners are
 * registered directly. release cancels that scope and removes both listeners, so it has to be
 * called when the timeline goes away. updateFabs is the shared decision point, rerun on every
 * visibility change and every input state emission.
 */
package unnamed

import com.yandex.messaging.views.BadgedFloatingActionButton
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

// This class handles showing and hiding of FAB buttons located on top of the timeline
class TimelineFloatingButtonController(
    ui: TimelineUi,
    unreadMessageCountObservable: TimelineUnreadCountObservable,
    private val viewScrollState: ViewScrollState,
    private val chatInputHeightState: ChatInputHeightState,
    private val chatTimelineLogger: ChatTimelineLogger,
    private val inputDispatcher: InputDispatcher,
    coroutineScopes: CoroutineScopes,
    private val experimentConfig: ExperimentConfig,
    private val chatViewConfig: ChatViewConfig,
    private val personalMentionsUseCase: GetPersonalMentionsUseCase,
    private val chatRequest: ChatRequest,
    private val timelineViewController: TimelineViewController
) : ViewScrollState.Listener {

    private val coroutineScope = coroutineScopes.createScope()

    private val scrollToBottomFab: BadgedFloatingActionButton = ui.scrollToBottomFab
    private val mentionsFab: BadgedFloatingActionButton = ui.mentionsFab
    /**
     * Last visibility reported through onVisibilityChanged; while it is false, updateFabs hides
     * both buttons.
     */
    private var visible = false

    private val chatInputHeightListener = ChatInputHeightState.Listener { height ->
        scrollToBottomFab.setInputHeight(height)
    }

    // id of the personal mention to scroll to when mentionsFab is clicked, -1 if there is none
    private var lastMentionId: Long = -1L

    init {
        // Both buttons start hidden until updateFabs or the mentions flow shows them.
        scrollToBottomFab.hide()
        scrollToBottomFab.setSuspendClickListener {
            scrollToBottom()
        }

        mentionsFab.hide()
        mentionsFab.setSuspendClickListener {
            scrollToMention()
        }

        unreadMessageCountObservable.unreadCount.onEach {
            scrollToBottomFab.setUnreadCount(it)
        }.launchIn(coroutineScope)

        if (experimentConfig.isEnabled(ExperimentFlag.messengerPersonalMentions)) {
            personalMentionsUseCase.getPersonalMentions(chatRequest = chatRequest).onEach {
                // The first id in the emitted list becomes the jump target; an empty list resets
                // it to -1 and hides the button.
                if (it.isNotEmpty()) {
                    lastMentionId = it.first()
                    mentionsFab.show()
                } else {
                    lastMentionId = -1L
                    mentionsFab.hide()
                }
            }.launchIn(coroutineScope)
        }

        viewScrollState.addListener(this)
        chatInputHeightState.addListener(chatInputHeightListener)

        inputDispatcher.stateFlow
            .onEach {
                updateFabs()
            }.launchIn(coroutineScope)
    }

    override fun onVisibilityChanged(visible: Boolean) {
        this.visible = visible
        updateFabs()
    }

    /**
     * Ids of zero or below count as no mention, so the -1 value never shows the button.
     */
    private fun hasMention() = lastMentionId > 0L

    private fun hideFabs() {
        scrollToBottomFab.hide()
        mentionsFab.hide()
    }

    fun release() {
        coroutineScope.cancel()
        viewScrollState.removeListener(this)
        chatInputHeightState.removeListener(chatInputHeightListener)
    }

    private fun scrollToMention() {
        // The assertion and the early return both cover a click that arrives with no mention,
        // which would otherwise scroll to id -1.
        Assertions.check(lastMentionId > 0L)
        if (lastMentionId <= 0L) {
            return
        }

        chatTimelineLogger.log("fab mention")
        timelineViewController.scrollToMessage(lastMentionId)
    }

    private fun scrollToBottom() {
        chatTimelineLogger.log("fab recent")
        viewScrollState.scrollToBottom()
        // Both buttons are hidden right after scrolling and reappear only when updateFabs runs
        // again.
        hideFabs()
    }

    private fun updateFabs() {
        // Buttons show only while the timeline is visible, the input state is not EMPTY and the
        // chat view config allows FABs; if any of these fails, both are hidden.
        if (visible && inputDispatcher.currentState != InputState.EMPTY && chatViewConfig.areFabsEnabled()) {
            scrollToBottomFab.show()
            // request layout again once the current layout pass is over
            if (scrollToBottomFab.isInLayout) {
                scrollToBottomFab.post {
                    scrollToBottomFab.requestLayout()
                }
            }

            // Apart from this call, mentionsFab is hidden only by the mentions flow or by
            // hideFabs.
            if (hasMention()) {
                mentionsFab.show()
            } // else the visibility of the mention FAB is not changed
        } else {
            hideFabs()
        }
    }
}
