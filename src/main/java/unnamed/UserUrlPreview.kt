/*
 * Renders a user preview card inside a chat message and loads its name and avatar in a coroutine.
 * show() makes the card visible, sets the last-seen text and two click targets, and starts the
 * load job. cleanup(), also run on detach, hides the card, drops the click listeners and cancels
 * the job, so it is expected between two show() calls. onStateChanged stores the corner style that
 * draw() later uses to paint an outline bubble around the card.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class UserUrlPreview(
    data: ItemData.UserPreview,
    private val chatId: String,
    private val previewHolder: View,
    private val contactsStorage: ContactsStorage,
    private val clickHandler: ChatCallbacks,
    private val lastSeenDateFormatter: LastSeenDateFormatter,
    private val avatarLoader: MessengerAvatarLoader,
    private val previewReporter: PreviewReporter,
) : ItemRenderer<ItemData.UserPreview>(data) {

    private val context = previewHolder.context
    /**
     * Pixel size for 48dp, passed as the avatar size in the request built in show().
     */
    private val avatarSize = DimenUtils.dpToPx(48)

    /**
     * The child views below are looked up inside this root, and Kotlin runs field initializers in
     * declaration order, so this must stay above them.
     */
    private val rootView = ViewStubWrapperImpl<View>(
        previewHolder,
        ViewIds.userPreviewStub,
        ViewIds.userPreview,
        ResourceIds2.userPreviewLayout,
    ).view
    private val avatarView: ImageView = rootView.findViewById(ViewIds.userPreviewAvatar)
    private val nameView: TextView = rootView.findViewById(ViewIds.userPreviewName)
    private val lastSeenView: TextView = rootView.findViewById(ViewIds.userPreviewLastSeen)
    private val contentView = rootView.findViewById<View>(ViewIds.userPreviewOpenButton)

    private val scope = createCoroutineScope()
    /**
     * Holds the running name and avatar load. A non-null value means show() ran without a later
     * cleanup().
     */
    private var job: Job? = null

    /**
     * Read by draw(). It keeps this default until onStateChanged supplies a style.
     */
    private var corners: CornerStyle = CornerStyle.LowHalfCorners

    init {
        // Forwards long presses on the open button to the holder's own long-click handling. This
        // is set once and is not cleared by cleanup().
        contentView.setOnLongClickListener {
            previewHolder.performLongClick()
        }
    }

    override fun getContentView(): View = rootView.findViewById(ViewIds.userPreviewContent)

    override fun getOverlayView() = rootView

    override fun cleanup() {
        rootView.visibility = View.GONE
        rootView.setOnClickListener(null)
        contentView.setOnClickListener(null)
        job?.cancel()
        job = null
    }

    override fun onDetach() = cleanup()

    override fun onStateChanged(cornerStyle: CornerStyle) {
        corners = cornerStyle
    }

    override fun show() {
        val prevJob = job
        // A rebind without cleanup() is only reported, and only when MentionsLog is enabled.
        // show() continues either way.
        if (!MentionsLog.isDisabled() && prevJob != null) {
            MentionsLog.fail("Previous binding is not cancelled. Did you forget to call cleanup()?")
        }

        rootView.visibility = View.VISIBLE

        // The last-seen row is hidden when no last-seen value is present.
        val lastSeen = data.lastSeen
        if (lastSeen != null) {
            lastSeenView.visibility = View.VISIBLE
            lastSeenView.text = lastSeenDateFormatter.format(context, lastSeen)
        } else {
            lastSeenView.visibility = View.GONE
        }

        // Tapping the body opens the profile, while the open button below opens the chat. Each tap
        // reports its own element.
        rootView.setOnClickListener {
            clickHandler.openUserProfile(data.userId, data.login, chatId)
            previewReporter.reportClick(data, PreviewReporter.Element.Body)
        }

        contentView.setOnClickListener {
            clickHandler.openUserChat(data.userId, data.login)
            previewReporter.reportClick(data, PreviewReporter.Element.OpenButton)
        }
        job = scope.launch {
            // Uses the stored contact name for the phone number. It falls back to fallbackName
            // when there is no phone number or the lookup returns null.
            val name = data.phoneNumber
                ?.let { contactsStorage.getContactName(it) }
                ?: data.fallbackName
            nameView.text = name
            val request = AvatarRequest.create(
                data.avatarId,
                avatarSize,
                name,
                data.login,
            )
            // Both the cached bitmap and its placeholder go to AvatarBinder, which shows the
            // avatar with animations enabled.
            val cachedBitmap = avatarLoader.loadAvatarCachedBitmap(request)
            AvatarBinder.bind(
                view = avatarView,
                bitmap = cachedBitmap.bitmap,
                skipAnimations = false,
                placeholder = cachedBitmap.placeholder,
            )
        }
    }

    override fun draw(
        messageContainer: ViewGroup,
        bubbles: ShapeDrawableFactory,
        canvas: Canvas,
        topSibling: Boolean,
        bottomSibling: Boolean,
        outgoing: Boolean,
    ) {
        // The bubble radii come from the stored corner style, the outgoing direction and whether
        // there are neighbouring messages above and below.
        drawOutline(
            viewGroup = messageContainer,
            shapeDrawable = bubbles.getRadiiDrawable(
                previewHolder.context,
                corners.getRadii(outgoing, topSibling, bottomSibling),
            ),
            canvas = canvas,
        )
    }

    private fun drawOutline(viewGroup: ViewGroup, shapeDrawable: Drawable, canvas: Canvas) {
        val padding = DimenUtils.dpToPx(2f)
        val left = viewGroup.left
        val right = viewGroup.right
        Drawables.setLayoutDirection(shapeDrawable, previewHolder.layoutDirection)
        // Horizontal edges come from the message container and vertical edges from the card root,
        // each inset by padding. For example, left 0, right 300, top 10, bottom 110 with a padding
        // of 4px become 4, 14, 296, 106.
        shapeDrawable.setBounds(left + padding, getOverlayView().top + padding, right - padding, getOverlayView().bottom - padding)
        shapeDrawable.draw(canvas)
    }
}
