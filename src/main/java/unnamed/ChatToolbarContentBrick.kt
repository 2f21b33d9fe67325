/*
 * Drives a chat screen's toolbar header. The init block inflates one layout and keeps its name,
 * status, avatar and progress views. onBrickAttach starts two feeds: chat info from
 * getChatInfoUseCase goes to the status updater and may set an avatar border colour, and the
 * display-chat subscription calls back setNameAndAvatar. The status updater is fetched lazily and
 * follows the brick's attach, resume, pause and detach calls. statusText keeps the last plain
 * status so refreshStatusText can redraw it.
 */
package unnamed

import android.app.Activity
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.yandex.messaging.internal.avatar.AvatarImageView
import com.yandex.messaging.internal.entities.UserGap
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ChatToolbarContentBrick(
    private val activity: Activity,
    private val chatRequest: ChatRequest,
    private val getChatInfoUseCase: GetChatInfoUseCase,
    private val statusUpdater: LazyProvider<ChatStatusUpdater>,
    private val displayChatObservable: DisplayChatObservable,
    private val calcCurrentUserWorkflowUseCase: CalcCurrentUserWorkflowUseCase,
    private val lastSeenDateFormatter: LastSeenDateFormatter
) : BaseBrick(), ProfileBindable {

    /**
     * Set only through setChatAvatarSubscription. onBrickAttach assigns a new subscription and
     * onBrickDetach assigns null.
     */
    @set:JvmName("putChatAvatarSubscription")
    private var chatAvatarSubscription: Subscription? by SubscriptionDelegate()
    private val statusView: TextView
    private val nameView: TextView
    private val progressBar: ProgressBar
    private val avatarView: AvatarImageView
    private val toolbarView: View
    /**
     * Last text passed to setStatusText. setStatusWithDrawableAndColor does not update it, so
     * refreshStatusText brings back this plain text with the default styling.
     */
    private var statusText: String? = null

    override fun getView(): View {
        return toolbarView
    }

    fun setChatAvatarSubscription(subscription: Subscription?) {
        chatAvatarSubscription = subscription
    }

    /**
     * Stores the text before binding it, so later refreshStatusText calls redraw the same value.
     */
    fun setStatusText(text: String?) {
        statusText = text
        bindStatusText(text)
    }

    fun refreshStatusText() {
        bindStatusText(statusText)
    }

    // While loading, only the progress bar is shown instead of the avatar and texts.
    fun setContentVisible(loading: Boolean) {
        // Hidden views are GONE, so they take no layout space.
        progressBar
            .setVisibility(if (loading) View.VISIBLE else View.GONE)
        avatarView.setVisibility(if (loading) View.GONE else View.VISIBLE)
        statusView.setVisibility(if (loading) View.GONE else View.VISIBLE)
        nameView.setVisibility(if (loading) View.GONE else View.VISIBLE)
    }

    /**
     * The status updater is attached before chat info starts flowing, because onChatInfoUpdated
     * hands each ChatInfo to it. The flow is collected in brickScope.
     */
    override fun onBrickAttach() {
        super.onBrickAttach()
        statusUpdater.get().attach()
        subscribeChatAvatar()
        getChatInfoUseCase(chatRequest)
            .onEach { chatInfo: ChatInfo ->
                onChatInfoUpdated(
                    chatInfo
                )
            }
            .launchIn(brickScope)
    }

    fun subscribeChatAvatar() {
        setChatAvatarSubscription(
            displayChatObservable.subscribe(
                chatRequest,
                ChatSubscriptionMode.avatarSize,
                this
            )
        )
    }

    override fun onBrickResume() {
        super.onBrickResume()
        statusUpdater.get().resume()
    }

    override fun onBrickPause() {
        super.onBrickPause()
        statusUpdater.get().pause()
    }

    override fun onBrickDetach() {
        super.onBrickDetach()
        setChatAvatarSubscription(null)
        statusUpdater.get().detach()
    }

    private fun onChatInfoUpdated(chatInfo: ChatInfo) {
        statusUpdater.get().setChatInfo(chatInfo)
        requestUserGapIfNeeded(chatInfo)
    }

    /**
     * Only private chats that are not saved messages and have a non-null addresseeId get a border
     * colour. A null workflow leaves the border unchanged. Each ChatInfo emission launches a new
     * lookup.
     */
    fun requestUserGapIfNeeded(chatInfo: ChatInfo) {
        if (chatInfo.isPrivate && !chatInfo.isSavedMessages) {
            val userId = chatInfo.addresseeId ?: return
            brickScope.launch {
                val workflow: UserGap.Workflow = calcCurrentUserWorkflowUseCase(userId) ?: return@launch
                avatarView.setBorderColor(ResourceColors.getColor(
                    activity,
                    workflow.colorRes()
                ))
            }
        }
    }

    /**
     * An empty name counts as still loading: it shows the loading title and the progress bar, and
     * avatarDrawable is ignored. Otherwise the name and avatar are shown and the progress bar is
     * hidden.
     */
    override fun setNameAndAvatar(name: String, avatarDrawable: Drawable) {
        if (TextUtils.isEmpty(name)) {
            nameView.setText(StringRes.loadingTitle)
            setContentVisible(true)
            return
        }
        nameView.setText(name)
        setContentVisible(false)
        avatarView.setImageDrawable(avatarDrawable)
    }

    /**
     * Every error sets the error title and the error avatar. Only INVITE_LINK_INVALID also shows a
     * toast, and its duration 0 is Toast.LENGTH_SHORT.
     */
    fun showError(error: ChatInfoError) {
        nameView.setText(StringRes.errorTitle)
        setContentVisible(false)
        avatarView.setImageResource(Flags.errorAvatar)
        if (error == ChatInfoError.INVITE_LINK_INVALID) {
            Toast.makeText(activity, activity.getString(
                StringRes.inviteLinkInvalid
            ), 0).show()
        }
    }

    fun setMeetingIndicator(hasMeeting: Boolean) {
        avatarView.setHasMeeting(hasMeeting)
    }

    /**
     * The formatted last-seen text goes through setStatusText, so refreshStatusText can restore it
     * later.
     */
    fun updateLastSeen(online: Boolean, lastSeen: Long) {
        avatarView.setOnline(online)
        setStatusText(lastSeenDateFormatter.format(activity, lastSeen))
    }

    /**
     * Each call clears the compound drawables and resets the colour to the theme status colour,
     * which undoes setStatusWithDrawableAndColor. Null or empty text makes the view INVISIBLE, so
     * it keeps its layout space, unlike the GONE used while loading.
     */
    fun bindStatusText(charSequence: CharSequence?) {
        val textView = statusView
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        textView.setTextColor(ThemeUtils.getColor(
            activity,
            Attrs.statusTextColor
        ))
        if (TextUtils.isEmpty(charSequence)) {
            textView.setVisibility(View.INVISIBLE)
            return
        }
        textView.setText(charSequence)
        textView.setVisibility(View.VISIBLE)
    }

    /**
     * The status is bound first because bindStatusText resets the drawable and colour, so the
     * values set after it are the ones that stay. padding is in dp and is converted to px. The
     * status is not saved to statusText.
     */
    fun setStatusWithDrawableAndColor(status: String, drawable: Drawable, color: Int, padding: Int) {
        bindStatusText(status)
        TextUtils2.applyColor(statusView, color)
        statusView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        statusView.setCompoundDrawablePadding(DimenUtils.dpToPx(padding))
    }

    /**
     * Each view is looked up by id and cast to a non-null type, so a missing id throws here. The
     * online indicator size comes from a dimension resource.
     */
    init {
        val inflate = inflate(activity, LayoutRes.chatToolbarContent)
        toolbarView = inflate
        val messaging_inactive_chat_title = inflate
            .findViewById<View?>(ViewIds.chatTitle) as TextView
        nameView = messaging_inactive_chat_title
        val messaging_inactive_chat_status = inflate.findViewById<View?>(
            ViewIds.chatStatus
        ) as TextView
        statusView = messaging_inactive_chat_status
        val messaging_chat_avatar = inflate.findViewById<View?>(ViewIds.chatAvatar) as AvatarImageView
        avatarView = messaging_chat_avatar
        progressBar = inflate.findViewById<View?>(
            ViewIds.chatProgress
        ) as ProgressBar
        messaging_chat_avatar.setOnlineIndicatorSize(
            messaging_chat_avatar
                .getResources().getDimensionPixelSize(ChatSubscriptionMode.onlineIndicatorSize)
        )
    }
}
