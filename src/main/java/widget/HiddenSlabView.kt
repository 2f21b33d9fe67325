package widget

import android.content.Context
import android.view.View

/** An empty view that stands for a slab that shows nothing. */
class HiddenSlabView(context: Context) : View(context)
