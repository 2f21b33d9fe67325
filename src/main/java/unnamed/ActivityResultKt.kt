/*
 * Registers activity-result contracts on any ActivityResultCaller, picking the registry by the
 * caller's runtime type, and makes random request keys for direct registry calls.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import kotlin.random.Random

/**
 * A ComponentActivity registers straight on its own registry under a fresh random key. A Fragment
 * does the same on its host activity's registry while it is attached. Otherwise, like every other
 * caller, it uses registerForActivityResult.
 */
public fun <I, O> ActivityResultCaller.registerActivityResult(contract: ActivityResultContract<I, O>, callback: ActivityResultCallback<O>): ActivityResultLauncher<I> {
    return when (this) {
        is ComponentActivity -> this.activityResultRegistry.register(randomRequestKey(), contract, callback)
        is Fragment -> this.activity?.activityResultRegistry?.register(randomRequestKey(), contract, callback) ?: registerForActivityResult(contract, callback)
        is ActivityResultCallerComponent -> registerForActivityResult(contract, callback)
        else -> registerForActivityResult(contract, callback)
    }
}

// Random key of lowercase letters for the activity result registry
public fun randomRequestKey(): String {
    val length = (4..32).random(Random.Default)
    // The range 0..length holds length + 1 values, and joinToString uses its default separator, so
    // a length of 4 yields five letters such as "k, e, y, a, b".
    return (0..length).map { ('a'..'z').random(Random.Default) }.joinToString()
}
