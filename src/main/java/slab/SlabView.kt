package slab

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract

/**
 * The place of a slab in a layout: a frame whose content a slab's view replaces. It starts activities for a result
 * through the registry of the activity that shows it.
 */
open class SlabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), ActivityResultCaller {

    override fun <I, O> registerForActivityResult(
        contract: ActivityResultContract<I, O>,
        callback: ActivityResultCallback<O>,
    ): ActivityResultLauncher<I> = registerForActivityResult(contract, registry(), callback)

    override fun <I, O> registerForActivityResult(
        contract: ActivityResultContract<I, O>,
        registry: ActivityResultRegistry,
        callback: ActivityResultCallback<O>,
    ): ActivityResultLauncher<I> = registry.register("slab_${System.identityHashCode(this)}_${keys++}", contract, callback)

    private var keys = 0

    private fun registry(): ActivityResultRegistry =
        checkNotNull(SlabHooks[context].activity) { "SlabView is not shown by an activity" }.activityResultRegistry
}
