/*
 * A settings row that shows a title and the label of the current option. Tapping the row opens an
 * option picker, and the picked value's label replaces the shown one. Subclasses may override
 * selectedOption and onOptionSelected.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.widget.TextView

internal open class SettingsOptionBrick<T>(
    activity: Activity,
    titleRes: Int,
    private val options: List<OptionPicker.Option<T>>,
    open val selectedOption: T
) : BaseBrick() {

    private val picker = OptionPicker(activity)

    override val view: View = inflate<View>(activity, R.layout.passport2_item_option_picker_brick).also {
        it.onClickSuspending {
            // Passes selectedOption as read at click time, with onOptionSelected as the callback.
            picker.show(R.string.settings_option_picker_title, options, selectedOption, ::onOptionSelected)
        }
    }

    private val titleView: TextView = view.findViewById<TextView>(R.id.passport_settings_option_picker_title)
        .also { it.setTextResource(titleRes) }

    private val valueView: TextView = view.findViewById(R.id.passport_settings_option_picker_value)

    override fun bind() {
        super.bind()
        // An empty options list makes this throw, because getLabel falls back to options.first().
        valueView.text = getLabel(selectedOption)
    }

    // Falls back to the first option's label when no option matches.
    fun getLabel(option: T): CharSequence = (options.find { it.value == option } ?: options.first()).label

    /**
     * Only the displayed label changes here.
     */
    open fun onOptionSelected(selected: T) {
        valueView.text = getLabel(selected)
    }
}
