package unnamed

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The poll results screen (PollInfoActivity): the poll's question and each answer with its votes,
 * its share and the latest of its voters, as the backend gives them once the screen shows.
 */
internal class PollInfoBrick(
    private val activity: Activity,
    override val ui: PollInfoUi,
    private val adapter: PollInfoAdapter,
    private val getPollInfoUseCase: GetPollInfoUseCase,
    private val arguments: ViewModelFactoryHelper,
) : UiBrick<PollInfoUi>() {

    init {
        ui.closeButton().setOnClickListener { activity.finish() }
        with(ui.list()) {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@PollInfoBrick.adapter
        }
    }

    override fun onBrickAttach() {
        super.onBrickAttach()
        val params = GetPollInfoUseCase.Params(arguments.chatId, arguments.messageId, null, null, VOTERS_SHOWN)
        getPollInfoUseCase(params)
            .onEach { adapter.bindPollInfo(it) }
            .launchIn(brickScope)
    }

    private companion object {
        /** The voters named under each answer; the rest are counted. */
        const val VOTERS_SHOWN = 5
    }
}
