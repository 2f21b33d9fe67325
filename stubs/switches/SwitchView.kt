// Stand-in for the switch of the view-DSL library (not served; its files name it switches.SwitchView, and in
// renamed form s8.a_2): the view the library's factories make where a SwitchCompat is asked for. Here it is
// a SwitchCompat with the library's constructors.
package switches

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

open class SwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.switchStyle,
) : SwitchCompat(context, attrs, defStyleAttr)
