package slab

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity

/** What a slab reaches through its view's context: the activity that shows it, if any. */
class SlabHooks private constructor(val activity: ComponentActivity?) {

    companion object {
        operator fun get(context: Context): SlabHooks {
            var current: Context? = context
            while (current != null) {
                if (current is ComponentActivity) return SlabHooks(current)
                current = (current as? ContextWrapper)?.baseContext
            }
            return SlabHooks(null)
        }
    }
}
