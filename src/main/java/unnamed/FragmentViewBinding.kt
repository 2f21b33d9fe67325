/*
 * A fragment's view binding exposed as a delegated property. The first read binds the current view
 * and registers a view-lifecycle observer, and later reads return the cached binding. ON_DESTROY
 * clears the cache, so the next view gets a fresh binding.
 */
package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binds the fragment's view on first read; the binding is dropped when the view is destroyed.
 */
internal fun <T : ViewBinding> Fragment.viewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> =
    FragmentViewBindingProperty(bind)

private class FragmentViewBindingProperty<T : ViewBinding>(
    private val bind: (View) -> T
) : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }
        // requireView throws IllegalStateException when read before the view exists or after it is
        // gone, so reads belong while the view is alive.
        val bound = bind(thisRef.requireView())
        thisRef.viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) binding = null
        })
        binding = bound
        return bound
    }
}
