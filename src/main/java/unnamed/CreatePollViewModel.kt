/*
 * Keeps a poll draft and publishes it as two flows: state holds the plain poll values, and items
 * holds the rows an adapter shows. Each setter stores a field and rebuilds state. Option changes
 * go through refreshItems, which also rebuilds items. finishWithResult returns the current state
 * to the calling activity as an OK result and closes it.
 */
package unnamed

import android.app.Activity
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class CreatePollViewModel(
    private val activity: Activity,
    private val chatRequest: ChatRequest,
    private val getCanMarkAsImportantUseCase: GetCanMarkAsImportantUseCase,
    coroutineScopes: CoroutineScopes
) {
    private val scope: CoroutineScope = coroutineScopes.createScope(true)

    val state: MutableStateFlow<CreatePollState>

    val items: MutableStateFlow<ArrayList<CreatePollItem>>

    private var title: String = ""
    private var anonymous: Boolean = false
    private var showResults: Boolean = false
    private var isMarkedImportant: Boolean = false
    /**
     * The draft starts with two empty options. Property initializers run top to bottom, so this
     * list must be declared before the init block that reads it.
     */
    private val options = arrayListOf(CreatePollItem.Option(nextId()), CreatePollItem.Option(nextId()))

    private var idCounter = 0
    private var canMarkAsImportant = false

    init {
        state = MutableStateFlow(buildState())
        items = MutableStateFlow(buildItems())
    }

    fun onBrickAttached() {
        // Each emitted value updates the flag and rebuilds items, so the Settings row follows
        // whether marking as important is allowed.
        getCanMarkAsImportantUseCase.run(chatRequest).onEach {
            canMarkAsImportant = it
            refreshItems()
        }.launchIn(scope)
    }

    fun cancelScope() {
        scope.coroutineContext.cancel()
    }

    fun setTitle(value: String) {
        title = value
        updateState()
    }

    fun setAnonymous(isAnonymous: Boolean) {
        anonymous = isAnonymous
        updateState()
    }

    fun setShowResults(isShowResults: Boolean) {
        showResults = isShowResults
        updateState()
    }

    fun setMarkedImportant(markedImportant: Boolean) {
        isMarkedImportant = markedImportant
        updateState()
    }

    fun addOption(text: String = ""): Boolean {
        // Ten options is the cap. Further adds return false and change nothing.
        if (options.size == 10) {
            return false
        }
        options.add(CreatePollItem.Option(nextId(), text))
        refreshItems()
        return true
    }

    /**
     * The argument is treated as an adapter position: position 1 maps to options index 0, because
     * the header takes position 0.
     */
    fun editOption(optionId: Int, text: String) {
        options[optionId.toIndex()].text = text
        refreshItems()
    }

    fun removeOption(optionId: Int) {
        options.removeAt(optionId.toIndex())
        refreshItems()
    }

    fun moveOption(fromId: Int, targetId: Int) {
        // The two entries are swapped rather than the ones between them being shifted. For
        // example, positions 1 and 3 exchange options 0 and 2, while option 1 stays put.
        Collections.swap(options, fromId.toIndex(), targetId.toIndex())
        refreshItems()
    }

    private fun nextId() = ++idCounter

    private fun buildState(): CreatePollState =
        CreatePollState(
            title = title,
            options = options.map { it.text },
            anonymous = anonymous,
            showResults = showResults,
            isMarkedImportant = isMarkedImportant
        )

    private fun buildItems(): ArrayList<CreatePollItem> =
        arrayListOf<CreatePollItem>().apply {
            add(CreatePollItem.Header)
            addAll(options)
            if (options.size < 10) {
                add(CreatePollItem.AddOption)
            }
            add(CreatePollItem.Label(buildCountLabel(options.size)))
            // Passes null instead of the important flag while marking is not allowed.
            add(CreatePollItem.Settings(anonymous, showResults, isMarkedImportant.takeIf { canMarkAsImportant }))
        }

    fun finishWithResult() {
        activity.setResult(Activity.RESULT_OK, CreatePollResult.toIntent(buildState()))
        activity.finish()
    }

    private fun refreshItems() {
        items.value = buildItems()
        updateState()
    }

    private fun updateState() {
        state.value = buildState()
    }

    /**
     * Under five options there is no label. From five to nine it says how many more fit, for
     * example 7 options give 3. At ten it uses the no-more text.
     */
    private fun buildCountLabel(optionsCount: Int): String? {
        return when {
            optionsCount < 5 -> null
            optionsCount < 10 -> run {
                val count = 10 - optionsCount
                activity.resources.getQuantityString(R.plurals.intent_polls_add_option_subtitle_fmt, count, count)
            }
            else -> activity.resources.getString(R.string.intent_polls_add_option_subtitle_nomore)
        }
    }

    // Adapter positions are shifted by one because of the header item
    private fun Int.toIndex() = this - 1

    companion object
}
