package unnamed

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A plain frame the screens' views are put in. */
open class CustomFrameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes)
