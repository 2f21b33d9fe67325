/*
 * Controls the star toggle next to a chat message input. It mounts a star brick into a slot,
 * follows the brick's activated state, restyles the input, notifies observers and reports each
 * toggle to analytics. Availability comes from the can-mark-as-important flow ANDed with the chat
 * source's starInputEnabled flag, collected in a scope this class owns. Whether the star is shown,
 * and how much end padding the input reserves, depends on availability, the input's text and
 * focus, and whether text was typed while starred. attach must run before onAttach's flow emits
 * and before any input callback, because those paths read the lateinit input.
 */
package unnamed

import android.content.SharedPreferences
import android.os.Build
import androidx.core.content.edit
import com.yandex.bricks.BrickSlotView
import com.yandex.messaging.views.KeyboardAwareEmojiEditText
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class StarInputController(
    val chatRequest: ChatRequest,
    private val lazyBrick: BrickProvider<StarBrick>,
    private val analytics: Analytics2,
    private val sharedPreferences: SharedPreferences,
    private val getCanMarkAsImportantUseCase: GetCanMarkAsImportantUseCase,
    private val chatViewConfig: ChatSource,
    private val dispatchers: Dispatchers2
) {
    private lateinit var input: KeyboardAwareEmojiEditText
    private var attached = false
    private var starred = false
    private var starAvailable = false
    /**
     * Set when non-blank text exists while starred, and cleared when the text becomes blank; it
     * keeps the star visible while the user types a starred message.
     */
    private var hasTypedText: Boolean = false
    /**
     * Starts as true, so a first updatePadding(true) changes nothing and leaves the brick and
     * padding as they are.
     */
    private var isExpanded = true
    private val toggleObservers = SequenceBase<(Boolean) -> Unit>()

    private lateinit var chatInfoProvider: () -> ChatInfo?
    private val scope = dispatchers.createScope()
    /**
     * lazyBrick.get() is called only on first use, which is normally the slot insertion in attach.
     */
    private val brick by lazy { lazyBrick.get() }

    val isStarred: Boolean
        get() = starred

    /**
     * The returned Subscription removes this same observer, so each registration must be closed
     * separately.
     */
    fun addStarredObserver(observer: (Boolean) -> Unit): Subscription {
        toggleObservers.addObserver(observer)
        return Subscription { toggleObservers.removeObserver(observer) }
    }

    /**
     * Any repeated attach is reported, unless assertions are disabled.
     */
    fun attach(slot: BrickSlotView, input: KeyboardAwareEmojiEditText, chatInfoProvider: () -> ChatInfo?) {
        // Reports a repeated attach unless assertions are turned off
        if (!AssertRuntime.isDisabled() && attached) {
            AssertRuntime.fail("Trying to attach star input twice")
        }

        slot.b(brick)

        brick.setOnActivatedChanged(::onToggle)
        this.input = input
        this.chatInfoProvider = chatInfoProvider
        attached = true
        // Applies the initial visibility at once; starAvailable is still false unless the flow has
        // already emitted.
        refreshPadding()
    }

    /**
     * Active state reserves room for the star: text padding plus star width plus twice the
     * keyboard-open input padding. Inactive state keeps only the text padding.
     */
    private fun getPaddingForState(active: Boolean): Int {
        val resources = input.context.resources
        return if (active)
            resources.getDimensionPixelSize(R.dimen.star_text_padding) +
                    resources.getDimensionPixelSize(R.dimen.chat_composer_star_width) +
                    resources.getDimensionPixelSize(R.dimen.keyboard_opened_chat_input_paddings) * 2
        else resources.getDimensionPixelSize(R.dimen.star_text_padding)
    }

    /**
     * True until the preference has been stored as true, which only saveAlreadySent does.
     */
    private val isStarNotYetSent: Boolean
        get() = !sharedPreferences.getBoolean(IS_STARRED_MESSAGE_ALREADY_SENT_ID, false)

    private fun refreshPadding() {
        // For example, when the star is available and the input is focused and holds "hi" with
        // hasTypedText false, this is false, so the star is hidden and the padding shrinks.
        val starShouldBeVisible = starAvailable && (input.text.isBlank() || !input.hasFocus() || hasTypedText)
        updatePadding(starShouldBeVisible)
    }

    /**
     * Each emission updates availability and padding; collection stops when cancelScope cancels
     * the scope's children.
     */
    fun onAttach() {
        getCanMarkAsImportantUseCase.invoke(chatRequest)
            .onEach { canBeMarked ->
                setStarAvailable(canBeMarked && chatViewConfig.starInputEnabled)
            }
            .launchIn(scope)
    }

    fun cancelScope() {
        scope.coroutineContext.cancelChildren()
    }

    fun onInputStateChanged() {
        refreshPadding()
    }

    fun detach() {
        if (starred) {
            brick.hidePopup()

            // Writes the negation of its argument, so detaching while starred stores true and the
            // popup stops appearing on later toggles.
            saveAlreadySent(false)

        }
        brick.deactivate()
    }

    /**
     * Both checks run on every change, so blank text always clears hasTypedText, while starred
     * non-blank text sets it.
     */
    fun onTextChanged() {
        if (input.text.isBlank()) {
            hasTypedText = false
        }
        if (!input.text.isBlank() && starred) {
            hasTypedText = true
        }
        refreshPadding()
    }

    /**
     * Called by the brick whenever its activated state changes, including when setBrickVisible
     * changes it. Observers are notified after the background is swapped, so they see the new
     * style.
     */
    private fun onToggle(starred: Boolean) {
        this.starred = starred
        if (starred && !input.text.isBlank()) {
            hasTypedText = true
        }
        val backgroundDrawableRes = if (starred) {
            Flags.star_input_background_active
        } else {
            Flags.star_input_background
        }
        input.setBackgroundResource(backgroundDrawableRes)
        toggleObservers.forEach { it.invoke(this.starred) }
        // The popup is always hidden first, so it never stays up after switching off and is shown
        // again only when starring before the preference is set.
        brick.hidePopup()

        if (this.starred && isStarNotYetSent) {
            brick.showPopup()
        }

        reportStarPressed(starred)
    }

    private fun reportStarPressed(enabled: Boolean) {
        val enabledString = if (enabled) {
            "on"
        } else {
            "off"
        }
        analytics.reportEvent("star pressed",
            mapOf("enabled" to enabledString, "chatId" to chatInfoProvider()?.chatId))
    }

    private fun setStarAvailable(available: Boolean) {
        starAvailable = available
        refreshPadding()
    }

    private fun saveAlreadySent(sent: Boolean) {
        sharedPreferences.edit {
            putBoolean(IS_STARRED_MESSAGE_ALREADY_SENT_ID, !sent)
        }
    }

    private fun updatePadding(expanded: Boolean) {
        // Skips redundant work, so brick visibility and padding change only on an actual
        // transition.
        if (isExpanded == expanded) return
        isExpanded = expanded

        brick.setVisible(expanded)
        val endPadding = getPaddingForState(expanded)
        // Relative padding keeps the star space at the end side in right-to-left layouts; older
        // APIs fall back to the right edge.
        if (Build.VERSION.SDK_INT >= 17) {
            input.setPaddingRelative(input.paddingStart, input.paddingTop, endPadding, input.paddingBottom)
        } else {
            input.setPadding(input.paddingLeft, input.paddingTop, endPadding, input.paddingBottom)
        }
    }

    fun setBrickVisible(visible: Boolean) {
        brick.setActivatedState(visible)
    }

    companion object {
        private const val IS_STARRED_MESSAGE_ALREADY_SENT_ID = "IS_STARRED_MESSAGE_ALREADY_SENT"
    }
}
