package unnamed

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

internal class ThreadsEntryPointBrick(
    override val ui: ThreadsEntryPointUi,
    private val hasThreadsMentionUseCase: HasThreadsMentionUseCase,
    private val getUnreadThreadsCountUseCase: GetUnreadThreadsCountUseCase,
    private val router: MessengerRouter,
    private val threadConfig: ThreadConfig,
    private val dispatchers: Dispatchers2,
    private val threadListReporter: ThreadListReporter,
) : BaseBrick<ThreadsEntryPointUi>() {

    init {
        ui.scope().doOnClick {
            threadListReporter.reportEntryPointClicked()
            router.navigate(ThreadsEntryPointEvent(Intention.Chatlist))
        }

        // The view is hidden once, at creation. Attaching still starts collecting and updating the
        // views.
        if (!threadConfig.isEnabled()) ui.scope().hide()
    }

    override fun onBrickAttach() {
        super.onBrickAttach()
        brickScope().launch(dispatchers.io()) {
            // combine waits for a value from both flows, then recomputes whenever either one
            // changes.
            combine(
                hasThreadsMentionUseCase.toFlow(),
                getUnreadThreadsCountUseCase.toFlow()
            ) { hasMention, threadsCount ->
                setItemsVisibility(hasMention, threadsCount)
            }.collect()
        }
    }

    private fun setItemsVisibility(hasMention: Boolean, threadsCount: Int) {
        // The plain icon shows only with no mention and zero unread threads. For example, a
        // mention with a count of 0 shows the mention view instead.
        ui.iconView().setVisible(hasMention.not() && threadsCount == 0)
        ui.mentionView().setVisible(hasMention)
        ui.counterView().setCount(threadsCount)
    }
}
