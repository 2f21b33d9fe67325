/*
 * Shows the details and voter list of one poll option. The constructor builds a voter data source
 * and adapter and wires them to the recycler. On attach, the adapter is started and poll info is
 * collected in brickScope. Each emitted PollInfo refreshes the option's title, vote count, percent
 * and progress bar. On detach the adapter stops, and the close button finishes the activity.
 */
package unnamed

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class PollOptionInfoBrick(
    private val ui: PollOptionInfoUi,
    private val activity: Activity,
    private val getPollInfoUseCase: GetPollInfoUseCase,
    private val arguments: PollOptionInfoArguments,
    avatarLoader: MessengerAvatarLoader,
    userScopeBridge: ComponentScopeManager,
    coroutineScopes: CoroutineScopes
) : BaseBrick<PollOptionInfoUi>() {

    private val pollDataSource = PollVotersDataSource(
        coroutineScopes = coroutineScopes,
        request = PollVotersRequestFactory.create(arguments),
        pollOptionId = arguments.pollOptionId(),
        componentScopeBridge = userScopeBridge
    )
    private val optionsAdapter = PollOptionsAdapter(
        dataSource = pollDataSource,
        avatarLoader = avatarLoader,
        coroutineScopes = coroutineScopes
    )

    /**
     * Wiring happens once at construction, so the recycler has its adapter and layout manager
     * before any attach.
     */
    init {
        ui.closeButton().setOnClickListener { onCloseClicked(it) }
        ui.optionsRecycler().setAdapter(optionsAdapter)
        ui.optionsRecycler().setLayoutManager(LinearLayoutManager(activity))
    }

    override fun getUi() = ui

    private fun onCloseClicked(view: View) {
        activity.finish()
    }

    override fun onBrickAttach() {
        super.onBrickAttach()
        val params = GetPollInfoUseCase.Params(
            arguments.chatId(),
            arguments.pollMessageTimestamp(),
            arguments.originalChatId(),
            arguments.originalMessageTimestamp(),
            1
        )
        // The adapter is attached before collection starts, and onBrickDetach undoes it.
        optionsAdapter.attach()
        // The collection is launched in brickScope, so it lives only as long as that scope. Every
        // emission rebinds the option.
        getPollInfoUseCase
            .run(params)
            .onEach { bindPollInfo(it) }
            .launchIn(brickScope)
    }

    override fun onBrickDetach() {
        super.onBrickDetach()
        optionsAdapter.detach()
    }

    private fun bindPollInfo(pollInfo: PollInfo) {
        val option = pollInfo.getOption(arguments.pollOptionId())
        updateVoteCountText(option)
        updateTitle(option)
        updateVoteProgress(option)
        updatePollCounts(option)
    }

    private fun updateVoteProgress(option: PollOptionInfo) {
        // Converts the percent to a fraction before dividing, so that 37 becomes 0.37 rather than
        // the integer result 0. The update is animated.
        ui.voteProgress().setProgress(option.percent().toFloat() / 100, true)
    }

    private fun updateTitle(option: PollOptionInfo) {
        ui.titleView().setText(option.title())
    }

    private fun updatePollCounts(option: PollOptionInfo) {
        // Shows the bare number, while voteCountView shows the pluralized phrase.
        ui.votersCountView().setText("${option.voteCount()}")
        ui.percentView().setText(activity.getString(StringIds.pollOptionPercent, option.percent()))
    }

    private fun updateVoteCountText(option: PollOptionInfo) {
        // The count both picks the plural form and fills the placeholder, so a count of 1 selects
        // the singular wording.
        ui.voteCountView().setText(activity.resources.getQuantityString(PluralIds.pollOptionVotes, option.voteCount(), option.voteCount()))
    }
}
