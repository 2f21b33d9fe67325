/*
 * Shows a quoted-message preview inside a chat item: an overlay view inflated from a stub, filled
 * with a title, a formatted description and an avatar, plus a button that opens the quoted
 * message. onRecycle makes the overlay visible and launches one coroutine that fills in the text,
 * binds the click listener and then loads the avatar. onAttach and onDetach hide the overlay,
 * cancel that coroutine and clear the listener, so each binding must be cleaned up before the
 * next. draw paints a bubble shape behind the overlay.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import com.yandex.alicekit.core.views.EllipsizingTextView
import com.yandex.messaging.internal.ServerMessageRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MessagePreviewRenderer(
    data: ItemData.PreviewMessageData,
    private val previewHolder: View,
    private val contactsStorage: ContactsStorage,
    private val avatarLoader: MessengerAvatarLoader,
    private val dispatchers: Dispatchers2,
    private val textFormatter: TextFormatter,
    private val clickHandler: ChatCallbacks,
    private val lastLinePadding: Int,
    private val previewReporter: PreviewReporter
) : ItemRenderer<ItemData.PreviewMessageData>(data) {
    private val rootView = LazyViewImpl<View>(previewHolder, ViewIds.previewStub, ViewIds.preview, ResourceIds2.previewMessage).view
    private val coroutineScope = createCoroutineScope()
    private val avatarView = rootView.findViewById<ImageView>(ViewIds.previewAvatar)
    private val titleView = rootView.findViewById<TextView>(ViewIds.previewTitle)
    private val descriptionView = rootView.findViewById<EllipsizingTextView>(ViewIds.previewDescription)
    private val actionButton = rootView.findViewById<Button>(ViewIds.previewButton)
    private val avatarSize = DimenUtils.dp(48)
    private val bubbleAnchor = rootView.findViewById<View>(ViewIds.previewBubbleAnchor)
    /**
     * The one running binding coroutine; null means nothing is bound, which onRecycle asserts
     * before starting a new one.
     */
    private var boundJob: Job? = null
    override var cornerStyle: CornerStyle = CornerStyle.LowHalfCorners

    init {
        // Long presses on the button are passed to the holder, so the item's own long-click
        // handling still works over the button area.
        actionButton.setOnLongClickListener {
            previewHolder.performLongClick()
        }
    }

    private fun bindClickListener() {
        // Set inside the binding coroutine and removed in onAttach, so taps only act on the data
        // of the current binding.
        actionButton.setOnClickListener {
            clickHandler.openMessageRef(
                data.messageId,
                data.chatId,
                ServerMessageRef(
                    data.chatId,
                    data.serverMessageId
                )
            )
            previewReporter.reportAction(data, PreviewReporter.Action.OpenButton)
        }
    }

    private fun showAvatar(bitmap: CachedBitmap) {
        AvatarViews.bind(avatarView, bitmap.bitmap, false, bitmap.placeholder)
    }

    private fun showTitle(title: String) {
        titleView.text = title
    }

    private fun showDescription(text: CharSequence) {
        descriptionView.setLastLinePadding(lastLinePadding)
        descriptionView.text = text
    }

    /**
     * Title and description are shown before the avatar is awaited, so the text appears while the
     * avatar loads on the IO dispatcher.
     */
    private fun createChatMessageJob(message: ItemData.ChatMessage) : suspend CoroutineScope.() -> Unit = {
        val title = message.title
        showTitle(title)
        showDescription(processMessageText())
        bindClickListener()
        showAvatar(loadAvatarAsync(data.userId, title))
    }

    private fun createUserMessageJob(message: ItemData.UserMessage) : suspend CoroutineScope.() -> Unit = {
        val userName = message.senderId?.let { contactsStorage.getContactName(it) } ?: message.title
        showTitle(userName)
        showDescription(processMessageText())
        bindClickListener()
        showAvatar(loadAvatarAsync(data.userId, userName))
    }

    private suspend fun processMessageText(): SpannableStringBuilder {
        // Formatting and mention replacement run on Dispatchers.Default, away from the calling
        // thread.
        return withContext(Dispatchers.Default) {
            val s = textFormatter.format(data.text)
            // Each "@mention" is replaced by the contact's name, or by the link's own name
            for ((mention, userId, name) in data.links) {
                val userName = contactsStorage.getContactName(userId) ?: name
                // Replaced in place from the last match back, so the formatter's spans are kept and
                // earlier ranges stay valid. With no links, the formatted text is returned unchanged.
                Regex("@${mention}").findAll(s).toList().asReversed()
                    .forEach { s.replace(it.range.first, it.range.last + 1, userName) }
            }
            s
        }
    }

    private suspend fun loadAvatarAsync(userId: String, userName: String): CachedBitmap {
        // The avatar is requested at avatarSize, which is 48 dp converted to pixels, for this user
        // within the current chat.
        return withContext(dispatchers.io) {
            avatarLoader.loadAvatarCachedBitmap(UserAvatarModel.create(userId, avatarSize, userName, data.chatId))
        }
    }

    override fun onAttach() {
        // Also used as onDetach: it resets to a clean state and leaves boundJob null, so the next
        // onRecycle passes its assertion.
        rootView.visibility = View.GONE
        boundJob?.cancel()
        boundJob = null
        actionButton.setOnClickListener(null)
    }

    override fun onDetach() = onAttach()

    override val contentView: View
        get() = bubbleAnchor
    override val overlayView: View
        get() = rootView

    override fun onRecycle() {
        // Fires only when assertions are enabled and a previous job was never cleared through
        // onAttach or onDetach.
        if (!Assertions.isDisabled() && boundJob != null) {
            Assertions.fail("Previous binding is not cancelled. Did you forget to call cleanup()?")
        }
        rootView.visibility = View.VISIBLE
        // Any data type other than the two message types throws IllegalStateException through
        // error().
        boundJob = when(data) {
            is ItemData.ChatMessage -> coroutineScope.launch(block = createChatMessageJob(data))
            is ItemData.UserMessage -> coroutineScope.launch(block = createUserMessageJob(data))
            else -> error("Unsupported message url type ${data}")
        }
    }

    override fun draw(
        messageContainer: ViewGroup,
        bubbles: ShapeDrawableFactory,
        canvas: Canvas,
        hasTail: Boolean,
        isLast: Boolean,
        isFirst: Boolean
    ) {
        // The corner radii depend on the item's position in its group (first, last, with tail).
        val customShapeDrawable = bubbles.getRadiiDrawable(
            previewHolder.context,
            cornerStyle.radii(isFirst, hasTail, isLast)
        )
        drawBubble(messageContainer, customShapeDrawable, canvas)
    }

    private fun drawBubble(group: ViewGroup, drawable: Drawable, canvas: Canvas) {
        // The bubble is inset by 2 dp on every side. For example, with a container from x=0 to
        // x=300 and an inset of 4 px, the bounds run from 4 to 296 horizontally. The top and
        // bottom come from the overlay view, not from the container.
        val increaseSize = DimenUtils.dp(2f)
        val left = group.left
        val right = group.right
        // Sets the drawable's layout direction to match the holder's before its bounds are set and
        // it is drawn.
        DrawableCompat.setLayoutDirection(drawable, previewHolder.layoutDirection)
        drawable.setBounds(left + increaseSize, overlayView.top + increaseSize, right - increaseSize, overlayView.bottom - increaseSize)
        drawable.draw(canvas)
    }
}
