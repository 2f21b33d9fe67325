// Stand-in for an outside view-building DSL (the library can't be had): view groups that are also builders;
// views made inside them are added to them as children.
package layouts

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import dsl.ViewAdder

/** A view group as a builder: adds children and makes the layout parameters of its own kind. */
interface GroupBuilder : ViewAdder {
    val ctx: Context

    fun createLayoutParams(width: Int, height: Int): ViewGroup.LayoutParams

    override fun <V : View> addToParent(view: V): V {
        val group = this as ViewGroup
        (view.parent as? ViewGroup)?.takeIf { it !== group }?.removeView(view)
        if (view.parent == null) group.addView(view)
        return view
    }

    /** Adds [view] to this group and sets it up with [init] (its layout parameters, say). */
    fun <V : View> addChild(view: V, init: V.() -> Unit): V = addToParent(view).apply(init)

    /** `view { ... }` inside the builder: the view, placed in this group, set up by [init]. */
    operator fun <V : View> V.invoke(init: V.() -> Unit): V = addChild(this, init)
}

open class FrameLayoutBuilder(context: Context, defStyleAttr: Int, defStyleRes: Int) :
    FrameLayout(context, null, defStyleAttr, defStyleRes), GroupBuilder {
    override val ctx: Context get() = context

    override fun createLayoutParams(width: Int, height: Int): ViewGroup.LayoutParams = LayoutParams(width, height)
}

typealias FrameContainer = FrameLayoutBuilder

open class CustomLinearLayout(context: Context, defStyleAttr: Int, defStyleRes: Int) :
    LinearLayout(context, null, defStyleAttr, defStyleRes), GroupBuilder {
    override val ctx: Context get() = context

    override fun createLayoutParams(width: Int, height: Int): ViewGroup.LayoutParams = LayoutParams(width, height)
}

typealias SlabLinearLayout = CustomLinearLayout
typealias ContainerLayout = CustomLinearLayout

open class ScrollViewBuilder(context: Context, defStyleAttr: Int, defStyleRes: Int) :
    ScrollView(context, null, defStyleAttr, defStyleRes), GroupBuilder {
    override val ctx: Context get() = context

    override fun createLayoutParams(width: Int, height: Int): ViewGroup.LayoutParams = LayoutParams(width, height)
}
