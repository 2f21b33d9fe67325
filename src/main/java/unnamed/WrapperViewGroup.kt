package unnamed

import android.content.Context
import android.widget.FrameLayout

/**
 * A plain group that wraps a single view (Context.wrapInViewGroup).
 */
internal class WrapperViewGroup(context: Context) : FrameLayout(context)
