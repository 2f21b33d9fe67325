package slab

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.avstaim.darkside.slab.WindowEventsHookView
import java.util.WeakHashMap

/**
 * Finds or puts the one [WindowEventsHookView] of a view's window: it is added to the window's root view and
 * follows the resumed state of the window's activity.
 */
object WindowEventsHooks {

    fun hookViewFor(view: View): WindowEventsHookView {
        val root = view.rootView
        hooks[root]?.let { return it }
        val hook = WindowEventsHookView(view.context)
        (root as? ViewGroup)?.addView(hook, ViewGroup.LayoutParams(0, 0))
        hooks[root] = hook
        val lifecycle = SlabHooks[view.context].activity?.lifecycle
        if (lifecycle != null) {
            hook.setResumed(lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
            lifecycle.addObserver(LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> hook.setResumed(true)
                    Lifecycle.Event.ON_PAUSE -> hook.setResumed(false)
                    Lifecycle.Event.ON_DESTROY -> hooks.remove(root)
                    else -> {}
                }
            })
        }
        return hook
    }

    private val hooks = WeakHashMap<View, WindowEventsHookView>()
}
