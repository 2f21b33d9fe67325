/*
 * Resolves the view from provideViewSource on first access, then returns that cached instance.
 */
package unnamed

import android.view.View

abstract class LazyViewHolder<V : View?> : ViewRef<V?> {

    private val lazyView = lazy { provideViewSource().get() }

    val view: V?
        get() = lazyView.value

    override fun get(): V? = this.view

    abstract fun provideViewSource(): ViewSource<out V>
}
