package slab

import android.os.Bundle
import android.view.View
import ui.ViewProvider

/**
 * A [BindableSlab] whose layout is a property ([ui]) and which also follows its activity: the host
 * forwards onCreate (with the saved state), onStop, onDestroy and onSaveInstanceState to it.
 */
abstract class BaseSlab<V : View, U : ViewProvider<V>, D> : BindableSlab<V, U, D>() {

    abstract val ui: U

    override fun ui(): U = ui

    open fun onCreate(savedInstanceState: Bundle?) {}

    open fun onStop() {}

    open fun onDestroy() {}

    open fun onSaveInstanceState(outState: Bundle?) {}
}
