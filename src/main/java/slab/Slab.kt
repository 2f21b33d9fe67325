package slab

import android.view.View
import android.view.ViewGroup

/**
 * A piece of screen: a view made once, with the lifecycle of that view (start when attached to a window,
 * focus, resume, pause, detach). A slab takes the place of another one in the view tree with [replace].
 */
abstract class Slab<V : View> : SlabLifecycleHost() {

    private var createdView: V? = null

    var isAttached = false
        private set

    val view: V
        get() = createdView ?: createView().also {
            createdView = it
            attachTo(it)
        }

    protected abstract fun createView(): V

    override fun onStart() {
        super.onStart()
        isAttached = true
        onAttach()
    }

    override fun onDetach() {
        super.onDetach()
        isAttached = false
    }

    open fun onAttach() {}

    /** Puts [slab]'s view where this slab's view is, with the same layout parameters. */
    fun replace(slab: Slab<*>): SlabContainer {
        val current = view
        val parent = checkNotNull(current.parent as? ViewGroup) { "$this is not in a layout" }
        val next = slab.view
        val index = parent.indexOfChild(current)
        val params = current.layoutParams
        parent.removeViewAt(index)
        (next.parent as? ViewGroup)?.removeView(next)
        if (params != null) parent.addView(next, index, params) else parent.addView(next, index)
        return ViewSlabContainer(slab, next)
    }

    /** Shows this slab in place of [slabView] (a [SlabView] placeholder or a slab's view). */
    fun insertInto(slabView: View): SlabContainer {
        val parent = checkNotNull(slabView.parent as? ViewGroup) { "the place has no parent" }
        val next = view
        val index = parent.indexOfChild(slabView)
        val params = slabView.layoutParams
        parent.removeViewAt(index)
        (next.parent as? ViewGroup)?.removeView(next)
        if (params != null) parent.addView(next, index, params) else parent.addView(next, index)
        return ViewSlabContainer(this, next)
    }
}
