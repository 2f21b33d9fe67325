/*
 * Shows the create-poll rows in a RecyclerView and sends edits back to CreatePollViewModel.
 * setItems diffs the new list against the previous one, stores it and dispatches only the changed
 * rows. Each item kind maps to one of five view types and layouts. Option, label and settings rows
 * are bound for each position, while the header and add-option rows only attach their listeners
 * once, when created.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.yandex.messaging.R

/**
 * The rows of the create-poll list (the view model's items): the question, the options, the
 * add-option row, the count label and the settings. What is typed and switched goes to the view
 * model, whose new items come back through [setItems]; rows whose content is unchanged are not
 * bound again, so a field being typed in keeps its cursor.
 */
internal class CreatePollAdapter(
    private val viewModel: CreatePollViewModel,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<CreatePollItem> = emptyList()
    /** The option texts as last bound: the options are the view model's own objects, changed in place. */
    private var boundTexts: List<String?> = emptyList()

    fun setItems(newItems: List<CreatePollItem>) {
        // Captured into locals so that the callback compares against the previous state even
        // though the fields are replaced right after the diff.
        val oldItems = items
        val oldTexts = boundTexts
        // The view model changes Option objects in place, so old and new may be the same object;
        // texts are copied now (null for non-options) to compare against next time. Example: if an
        // option went from "A" to "AB" between two calls, oldTexts holds "A" and newTexts "AB", so
        // the row is rebound.
        val newTexts = newItems.map { (it as? CreatePollItem.Option)?.text }
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size
            override fun getNewListSize() = newItems.size

            override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
                val old = oldItems[oldPosition]
                val new = newItems[newPosition]
                // Options match by id, so a moved option shows as a move; any other row matches an
                // old row of the same class.
                return if (old is CreatePollItem.Option && new is CreatePollItem.Option) old.id == new.id else old.javaClass == new.javaClass
            }

            override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
                val old = oldItems[oldPosition]
                val new = newItems[newPosition]
                // Header and add-option rows hold no content and fall to the last branch, so they
                // are never rebound.
                return when {
                    // Only old is checked: DiffUtil asks for contents only for pairs that
                    // areItemsTheSame accepted, which for an Option means both are Options, so
                    // both text lists have a string at these positions.
                    old is CreatePollItem.Option -> oldTexts[oldPosition] == newTexts[newPosition]
                    old is CreatePollItem.Label && new is CreatePollItem.Label -> old.text == new.text
                    old is CreatePollItem.Settings && new is CreatePollItem.Settings ->
                        old.anonymous == new.anonymous && old.showResults == new.showResults && old.markedImportant == new.markedImportant
                    else -> true
                }
            }
        })
        // A copy, so later changes to the caller's list do not change what the adapter shows
        // before the next setItems.
        items = ArrayList(newItems)
        boundTexts = newTexts
        // Dispatched after items is replaced, because the notifications make RecyclerView read the
        // count and bind rows from the new list.
        diff.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        CreatePollItem.Header -> TYPE_HEADER
        is CreatePollItem.Option -> TYPE_OPTION
        CreatePollItem.AddOption -> TYPE_ADD_OPTION
        is CreatePollItem.Label -> TYPE_LABEL
        is CreatePollItem.Settings -> TYPE_SETTINGS
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> HeaderViewHolder(inflater.inflate(R.layout.messaging_app_poll_header, parent, false))
            TYPE_OPTION -> PollOptionViewHolder(viewModel, inflater.inflate(R.layout.messaging_app_poll_option, parent, false) as LinearLayout)
            TYPE_ADD_OPTION -> AddOptionViewHolder(inflater.inflate(R.layout.messaging_app_poll_add_option, parent, false))
            TYPE_LABEL -> LabelViewHolder(inflater.inflate(R.layout.messaging_app_poll_label, parent, false) as TextView)
            else -> SettingsViewHolder(inflater.inflate(R.layout.messaging_app_poll_settings, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header and add-option rows bind nothing here: their holders attach their listeners once,
        // in init.
        when (val item = items[position]) {
            is CreatePollItem.Option -> (holder as PollOptionViewHolder).bind(item)
            is CreatePollItem.Label -> (holder as LabelViewHolder).bind(item)
            is CreatePollItem.Settings -> (holder as SettingsViewHolder).bind(item)
            else -> Unit
        }
    }

    private inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            // Attached once for each holder, so it keeps sending the question's text to setTitle
            // after recycling; a null Editable is sent as an empty title.
            view.findViewById<EditText>(R.id.messaging_app_poll_question)!!.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    viewModel.setTitle(s?.toString().orEmpty())
                }
            })
        }
    }

    private inner class AddOptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            view.setOnClickListener { viewModel.addOption() }
        }
    }

    private class LabelViewHolder(private val view: TextView) : RecyclerView.ViewHolder(view) {
        fun bind(item: CreatePollItem.Label) {
            view.text = item.text
            view.visibility = if (item.text == null) View.GONE else View.VISIBLE
        }
    }

    private inner class SettingsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val anonymous: CompoundButton = view.findViewById<CompoundButton>(R.id.messaging_app_poll_anonymous)!!
        private val showResults: CompoundButton = view.findViewById<CompoundButton>(R.id.messaging_app_poll_show_results)!!
        private val markedImportant: CompoundButton = view.findViewById<CompoundButton>(R.id.messaging_app_poll_important)!!

        fun bind(item: CreatePollItem.Settings) {
            // Listeners are removed before isChecked is set, because setting it would otherwise
            // call the view model back with the value it just sent; they are attached again below.
            anonymous.setOnCheckedChangeListener(null)
            showResults.setOnCheckedChangeListener(null)
            markedImportant.setOnCheckedChangeListener(null)
            anonymous.isChecked = item.anonymous
            showResults.isChecked = item.showResults
            // The switch is there only where the chat allows marking.
            markedImportant.visibility = if (item.markedImportant == null) View.GONE else View.VISIBLE
            // A null value leaves the hidden switch unchecked.
            markedImportant.isChecked = item.markedImportant == true
            anonymous.setOnCheckedChangeListener { _, checked -> viewModel.setAnonymous(checked) }
            showResults.setOnCheckedChangeListener { _, checked -> viewModel.setShowResults(checked) }
            markedImportant.setOnCheckedChangeListener { _, checked -> viewModel.setMarkedImportant(checked) }
        }
    }

    /**
     * View type numbers that getItemViewType and onCreateViewHolder share; each must stay
     * distinct.
     */
    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_OPTION = 1
        const val TYPE_ADD_OPTION = 2
        const val TYPE_LABEL = 3
        const val TYPE_SETTINGS = 4
    }
}
