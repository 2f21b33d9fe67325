// Stand-in for an outside view-building DSL (the library can't be had): a builder that collects the views
// made inside it as its children.
package dsl

import android.view.View

interface ViewAdder {
    /** Adds [view] to this builder's group and gives it back. */
    fun <V : View> addToParent(view: V): V

    fun <V : View> add(view: V): V = addToParent(view)

    fun <V : View> attach(view: V): V = addToParent(view)

    fun <V : View> addChild(view: V): V = addToParent(view)
}

typealias AddingViewBuilder = ViewAdder
typealias ViewContainer = ViewAdder
typealias ViewGroupBuilder = ViewAdder
typealias ViewAttach = ViewAdder
