/*
 * Hosts a thread list in a RecyclerView together with a toolbar slot and an audio player slot.
 * Construction wires the recycler view, its decorations and the reporters. Attaching reports the
 * opening, then launches two flows in brickScope: one passes new chat lists to the adapter while
 * keeping the scroll place, and the other hides or shows the content view. Detaching reports the
 * close and releases the decorations and chat dependencies.
 */
package unnamed

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

public class ThreadListBrick(
    private val activity: Activity,
    override val ui: ThreadListUi,
    private val threadListAdapter: ThreadListAdapter,
    private val threadListReporter: ThreadListReporter,
    private val getThreadListUseCase: ThreadListUseCase,
    private val toooolbarBrick: UiDelegateFragment,
    private val registrationController: SelectedChatProvider,
    private val arguments: ThreadListArguments,
    private val viewShownLogger: ViewShownLogger,
    private val scrollFrameRateReporter: ScrollFrameRateReporter,
    private val timelineDecorations: TimelineDecorations,
    private val audioPlayerBrick: AudioPlayerBrick,
    private val canShowThreadListUseCase: CanShowThreadListUseCase,
    private val chatDependenciesProvider: ChatDependenciesProvider,
    private val timelineInvalidator: TimelineInvalidator
) : BaseBrick<ThreadListUi>() {

    /**
     * One instance is set on the recycler view and is also read during list updates, so both act
     * on the same scroll state.
     */
    private val layoutManager = LinearLayoutManager(activity).apply { L2(true) }

    init {
        with(ui) {
            recyclerView.apply {
                setClipChildren(false)

                layoutManager = this@ThreadListBrick.layoutManager
                setAdapter(threadListAdapter)
                h(timelineDecorations)
                setRecycledViewPool(ThreadListViewPool())
                k(timelineDecorations)
            }
            toolbarSlot.insert(toooolbarBrick)
            audioPlayerSlot.insert(audioPlayerBrick)
        }

        scrollFrameRateReporter.attach(ui.recyclerView)
        timelineInvalidator.attach(ui.recyclerView)
    }

    override fun onBrickAttach(bundle: Bundle?) {
        super.onBrickAttach(bundle)

        threadListReporter.reportOpened(arguments)
        viewShownLogger.onViewShown(ui.root, "chatlist")

        val threadList = toFlow(getThreadListUseCase)
            .onEach { chats ->
                threadListReporter.reportThreadCount(chats.count)

                // Position and offset are read before submit and used in its callback. When no
                // child view exists at that position, the offset falls back to 0.
                val currentFirstPosition = layoutManager.i2()
                val firstChildView = layoutManager.N(currentFirstPosition)
                val topOffset = if (firstChildView == null) 0 else layoutManager.f0(firstChildView)

                threadListAdapter.submit(chats) {
                    layoutManager.J2(currentFirstPosition, topOffset)
                }
            }
        // Collection runs in brickScope, so it lasts only as long as that scope.
        threadList.launchIn(brickScope)
        val canShow = toFlow(canShowThreadListUseCase)
            .onEach { canShow ->
                if (canShow) {
                    // When canShow is true, the content view is shown only while the state view is
                    // visible; otherwise nothing changes.
                    if (isViewVisible(ui.stateView)) showView(ui.contentView, true)
                } else {
                    hideView(ui.contentView)
                }
            }
        canShow.launchIn(brickScope)

        registrationController.register()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ui.refreshLayout()
    }

    override fun onBrickDetach() {
        super.onBrickDetach()

        threadListReporter.reportClosed()
        timelineDecorations.release()

        chatDependenciesProvider.clear()
    }
}
