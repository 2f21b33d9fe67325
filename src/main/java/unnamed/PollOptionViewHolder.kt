package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.yandex.messaging.R

/**
 * A row of the create-poll list with one option: its text field edits the option at the row's
 * position, its remove button takes the option away; the row is dragged to move the option.
 */
internal class PollOptionViewHolder(
    private val viewModel: CreatePollViewModel,
    root: LinearLayout,
) : RecyclerView.ViewHolder(root) {

    val textView: EditText = root.findViewById<EditText>(R.id.messaging_app_poll_option_text)!!
    private val removeView: ImageView = root.findViewById<ImageView>(R.id.messaging_app_poll_option_remove)!!
    private var binding = false

    init {
        textView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                val position = bindingAdapterPosition
                if (!binding && position != RecyclerView.NO_POSITION) {
                    viewModel.editOption(position, s?.toString().orEmpty())
                }
            }
        })
        removeView.setOnClickListener {
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                viewModel.removeOption(position)
            }
        }
    }

    fun bind(option: CreatePollItem.Option) {
        binding = true
        if (textView.text.toString() != option.text) {
            textView.setText(option.text)
        }
        binding = false
    }

    /** Stops what the item animator left running on the row. */
    fun clearAnimations() {
        itemView.animate().cancel()
        itemView.clearAnimation()
        itemView.translationY = 0f
        itemView.alpha = 1f
    }

    /** Drops the dragged look of the row. */
    fun resetSelection() {
        itemView.isSelected = false
        itemView.isActivated = false
    }
}
