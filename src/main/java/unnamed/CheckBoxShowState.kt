package unnamed

import android.view.View
import android.widget.CheckBox

/**
 * serverStatus is null only for NOT_SHOWED. analyticStatus is never null.
 */
internal enum class CheckBoxShowState(val serverStatus: String?, val analyticStatus: String) {
  NOT_SHOWED(null, "not_showed"),
  SHOWED_CHECKED("true", "showed_checked"),
  SHOWED_UNCHECKED("false", "showed_unchecked");

  val isShowed: Boolean
    get() = this != NOT_SHOWED

  // A shown state is kept when the other one was not shown; otherwise the other state wins.
  fun mergeWith(other: CheckBoxShowState): CheckBoxShowState {
    return if (this != NOT_SHOWED && other == NOT_SHOWED) this else other
  }

  companion object {
    @JvmStatic
    fun fromCheckBox(checkBox: CheckBox): CheckBoxShowState = when {
      // INVISIBLE and GONE both count as not shown, whatever the checked value.
      checkBox.visibility != View.VISIBLE -> NOT_SHOWED
      checkBox.isChecked -> SHOWED_CHECKED
      else -> SHOWED_UNCHECKED
    }
  }
}
