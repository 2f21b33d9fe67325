package unnamed

import android.app.Activity
import android.view.View
import android.widget.TextView
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/** The chat screen's header: the chat's name, as the user's chat info gives it while the brick is started. */
class ChatTitleBrick(
    activity: Activity,
    private val routeParams: ChatRouteParams,
    private val profile: Profile,
) : BaseBrick() {
    val title = TextView(activity)

    override fun getView(): View = title

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun onStart() {
        brickScope.launch {
            profile.userComponentHolder.userComponentFlow()
                .flatMapLatest { it.chatRepository.chatInfoFlow(routeParams.chatRequest) }
                .flowOn(profile.appDispatchers.logic)
                .collect { result ->
                    if (result is ChatInfoResult.Success) title.text = result.value.displayName
                }
        }
    }
}
