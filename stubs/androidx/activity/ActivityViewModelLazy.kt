// Stand-in for androidx.activity:activity-ktx's ActivityViewModelLazy (the artifact can't be had here; activity
// 1.2.4 itself is in the build): an activity's view model, made by the activity's ViewModelProvider on first use.
package androidx.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

inline fun <reified VM : ViewModel> ComponentActivity.viewModels(): Lazy<VM> =
    lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(VM::class.java) }
