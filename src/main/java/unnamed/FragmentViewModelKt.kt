/*
 * Builds a lazily created ViewModel for a fragment from the given store. When no factory producer
 * is passed, it falls back to the fragment's default factory.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass

fun <VM : ViewModel> Fragment.fragmentViewModels(
    viewModelClass: KClass<VM>,
    storeProducer: () -> ViewModelStore,
    factoryProducer: (() -> ViewModelProvider.Factory)?,
): Lazy<VM> {
    // The default factory is read only when the lazy value is first created, not here.
    val factoryPromise = factoryProducer ?: { defaultViewModelProviderFactory }

    return ViewModelLazy(viewModelClass, storeProducer, factoryPromise)
}
