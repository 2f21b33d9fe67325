/*
 * Shows a chat's participant count as a clickable row whose title and visibility follow live chat
 * data. On attach it combines the chat info, backend config and participant-count flows in
 * brickScope. Each emission sets a channel or chat title, then the count text and the row's
 * visibility. A subscription from participantsCountObservable is held while the brick is attached
 * and cleared on detach.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.yandex.messaging.internal.entities.ChatBackendConfig
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ParticipantsCountBrick(
    activity: Activity,
    private val chatRequest: ChatRequest,
    private val getChatInfoUseCase: GetChatInfoUseCase,
    private val getParticipantsCountUseCase: GetParticipantsCountUseCase,
    private val getChatBackendConfigUseCase: ChatBackendConfigUseCase,
    private val participantsCountObservable: ParticipantsCountObservable,
) : BaseBrick() {

    /**
     * The row starts hidden until the first combined emission sets its visibility.
     */
    private val rootView = inflate(activity, R.layout.msg_b_participants_count).apply {
        setOnClickListener { onRootClick(it) }
        setVisible(visible = false)
    }

    override fun getView(): View = rootView

    /**
     * Holds the subscription only while the brick is attached, because detach sets it back to
     * null.
     */
    private var participantsCountSubscription by DisposableDelegate<Disposable?>()

    private val titleView: TextView = rootView.findViewById<TextView>(R.id.title)!!
    private val countView: TextView = rootView.findViewById<TextView>(R.id.subtitle)!!

    private var clickListener: (() -> Unit)? = null

    init {
        setTextColorAttr(titleView, color = Flags.titleTextColor)
    }

    override fun onBrickAttach() {
        super.onBrickAttach()
        val chatInfoFlow = getChatInfoUseCase.getChatInfo(chatRequest)
        val participantsCountFlow = getParticipantsCountUseCase(chatRequest)
        val chatBackendConfigFlow = getChatBackendConfigUseCase(chatRequest)
        // combine waits until all three flows have emitted once, then runs again whenever any of
        // them emits.
        combine(chatInfoFlow, chatBackendConfigFlow, participantsCountFlow) { info, config, count ->
            titleView.setText(
                if (info.isChannel) {
                    StringIds.channelParticipantsTitle
                } else {
                    StringIds.chatParticipantsTitle
                }
            )
            ParticipantCountInfo.create(info, config, count)
        }.onEach {
            countView.text = it.participantCount.toString()
            rootView.setVisible(visible = it.itemVisible)
        }.launchIn(brickScope)
        participantsCountSubscription = participantsCountObservable.subscribe()
    }

    override fun onBrickDetach() {
        super.onBrickDetach()
        participantsCountSubscription = null
    }

    fun setClickListener(clickListener: () -> Unit) {
        this.clickListener = clickListener
    }

    /**
     * If no listener has been set, a click does nothing.
     */
    private fun onRootClick(view: View) {
        clickListener?.invoke()
    }

    private data class ParticipantCountInfo(
        val itemVisible: Boolean,
        val participantCount: Int,
    ) {
        companion object {

            fun create(info: ChatInfo, config: ChatBackendConfig, participantCount: Int): ParticipantCountInfo {
                // && binds tighter than ||, so private chats never show the row. Otherwise admins
                // always see it, and non-admins see it only in a non-channel chat whose config
                // does not hide the count. For example, a non-admin in a public channel gets
                // (false || (true && false)) && true, which is hidden.
                val itemVisible =
                    (info.isAdmin || !config.isParticipantsCountHidden() && !info.isChannel) && !info.isPrivate

                return ParticipantCountInfo(
                    itemVisible = itemVisible,
                    participantCount = participantCount,
                )
            }
        }
    }
}
