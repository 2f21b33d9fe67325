package unnamed

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob

/** The messenger's scopes: main ones, background ones, and an activity's own lifecycle scope. */
class MessengerCoroutineScopes(
    private val dispatchers: CoroutineDispatchers = CoroutineDispatchers(),
) : CoroutineScopes {

    override fun mainScope(immediate: Boolean): CoroutineScope =
        CoroutineScope(SupervisorJob() + if (immediate) Dispatchers.Main.immediate else dispatchers.main)

    override fun defaultScope(): CoroutineScope = CoroutineScope(SupervisorJob() + dispatchers.dispatcher())

    /** The activity's lifecycle scope; an activity without a lifecycle gets a main scope of its own. */
    override fun activityScope(activity: Activity): CoroutineScope =
        (activity as? LifecycleOwner)?.lifecycleScope ?: MainScope()

    override fun newScope(): CoroutineScope = CoroutineScope(SupervisorJob() + dispatchers.dispatcher())

    override fun dispatchers(): CoroutineDispatchers = dispatchers
}

/** A scope whose job is a child of [parent]'s: cancelled with it, while its own children fail alone. */
fun childScope(parent: CoroutineScope): CoroutineScope =
    CoroutineScope(parent.coroutineContext + SupervisorJob(parent.coroutineContext[kotlinx.coroutines.Job]))
