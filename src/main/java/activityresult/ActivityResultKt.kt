/*
 * Registers result callbacks on the hosting activity's registry when one can be reached, and
 * otherwise on the caller itself; it also makes random request keys for those registrations.
 */
package activityresult

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import slab.SlabHooks
import slab.SlabView

/**
 * A fragment with no activity, or a SlabView whose hooks give no activity, falls back to
 * registerForActivityResult. Launchers registered straight on a registry are not bound to a
 * lifecycle, so they must be unregistered by hand.
 */
fun <I, O> ActivityResultCaller.registerForResult(
    contract: ActivityResultContract<I, O>,
    callback: ActivityResultCallback<O>,
): ActivityResultLauncher<I> = when (this) {
  is ComponentActivity -> this.activityResultRegistry
    .register(randomRequestKey(), contract, callback)

  is androidx.fragment.app.Fragment -> activity?.activityResultRegistry
    ?.register(randomRequestKey(), contract, callback)
    ?: registerForActivityResult(contract, callback)

  is SlabView -> SlabHooks[context].activity?.activityResultRegistry
    ?.register(randomRequestKey(), contract, callback)
    ?: registerForActivityResult(contract, callback)

  else -> registerForActivityResult(contract, callback)
}

/**
 * Yields 5 to 33 random lowercase letters, because 0..n holds n+1 values for n in 4..32;
 * joinToString's default separator puts ", " between them.
 */
fun randomRequestKey(): String = (0..(4..32).random())
    .map { ('a'..'z').random() }
    .joinToString()
