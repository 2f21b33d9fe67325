/*
 * Keeps the suggest buttons of the message at cursor position 0 as an EventBatch and turns them
 * into button views. updateSuggests must run on the UI thread before createViews, since
 * createViews only reads the stored group; it also refreshes the count flow. Each button click
 * reports the stored statusCode with the button's index, then hands the suggest to a click handler
 * that is resolved lazily on first use.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yandex.messaging.internal.entities.message.CustomPayload
import kotlinx.coroutines.flow.MutableStateFlow

class SuggestButtonsAdapter(
    private val clickHandlerLazy: dagger.Lazy<ChatClickHandler>,
    private val suggestMessageReporter: SuggestMessageReporter
) {

    private var lastSuggestPosition: Int? = null
    private var suggestGroup: EventBatch? = null
    private val countState = MutableStateFlow(0)
    /**
     * Wrapping the dagger Lazy defers getting the handler until the first click.
     */
    private val clickHandler: Lazy<ChatClickHandler> =
        lazy { clickHandlerLazy.get() }

    val grouping: Operand
        get() = suggestGroup?.header ?: Operand.noGrouping()

    val groupId: Long
        get() {
            Diagnostics.verify(suggestGroup)
            return -1
        }

    val suggestCount: Int
        get() {
            return suggestGroup?.itemCount ?: 0
        }

    val hasSuggests: Boolean
        get() = suggestCount > 0

    val countStateFlow: MutableStateFlow<Int>
        get() = countState

    fun updateSuggests(cursor: MessageCursor?): Boolean {
        // Returns true only when a group appears or disappears, such as null turning into a group
        // of 3 items; one group replacing another returns false.
        val before = suggestGroup != null
        suggestGroup = buildSuggestGroup(cursor)
        val after = suggestGroup != null
        // Follows suggestCount, so it reads 0 whenever no group is held.
        countState.value = suggestCount
        return before != after
    }

    fun buildSuggestGroup(cursor: MessageCursor?): EventBatch? {
        ThreadUtils.assertUiThread()
        if (cursor == null) {
            return null
        }

        // Only position 0 is read, and an empty cursor yields no group.
        if (!cursor.moveToPosition(0)) {
            return null
        }

        if (cursor.isFlagOneSet()) {
            return null
        }

        val payload: CustomPayload? = cursor.customPayload
        if (payload == null) {
            return null
        }

        val suggests = payload.suggests
        if (suggests.isNullOrEmpty()) {
            return null
        }

        val groupId: Long = cursor.clientId
        // Set before the reuse check and left unchanged by every earlier return, so a click may
        // report the statusCode of the last message that had suggests.
        lastSuggestPosition = cursor.statusCode

        // Reuse the current group while it still belongs to the same message
        if (suggestGroup != null && groupId == suggestGroup?.timestampMillis) {
            return suggestGroup
        }

        return EventBatch(
            groupId,
            suggests,
            Operand.ofNumber(cursor.messageTime)
        )
    }

    fun createViews(parent: ViewGroup): List<View> {
        val group = suggestGroup ?: return emptyList()
        val result: MutableList<View> = ArrayList()
        val count = group.itemCount

        // One view per item; i is captured so the report names the index of the clicked button.
        for (i in 0..<count) {
            val suggest = group.getItem(i)
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.msg_b_suggest_button, parent, false)
            val button: TextView = view.findViewById(R.id.dialog_item_bot_button)
            TextUtils2.setSuspendClickListener(
                button
            ) {
                // Read at click time, so the number reflects the latest update rather than the
                // state when the view was made.
                val number = lastSuggestPosition
                if (number != null) {
                    suggestMessageReporter.reportClick(number, i)
                }
                resolveClickHandler().onSuggestClick(suggest)
            }
            button.text = suggest.title
            result.add(view)
        }
        return result
    }

    private fun resolveClickHandler(): ChatClickHandler {
        return clickHandler.value
    }

}
