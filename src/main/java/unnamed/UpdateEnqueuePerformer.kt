package unnamed

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.coroutine.ScopeFactory
import com.yandex.passport.internal.flags.experiments.FetchExperimentsService
import kotlinx.coroutines.launch

/**
 * Starts the fetch of the experiments in the background ([ExperimentsUpdater.Command]): through
 * FetchExperimentsService when the application may hold a wake lock, else in a coroutine on the IO
 * dispatcher (the two modes of the push registration's enqueuer, BackgroundWorkMode).
 */
internal class UpdateEnqueuePerformer(
    private val context: Context,
    private val coroutineScopes: ScopeFactory,
    private val coroutineDispatchers: CoroutineScopes,
) : ExperimentsUpdater.Command {

    override fun enqueue() {
        if (ContextStorage(context).hasPermission(Permission.WAKE_LOCK)) {
            // JobIntentService expects all work for one service to use the same job id.
            JobIntentService.enqueueWork(context, FetchExperimentsService::class.java, JOB_ID, Intent())
        } else {
            coroutineScopes.getUnconfined().launch(coroutineDispatchers.io) {
                FetchExperimentsService.fetchExperiments()
            }
        }
    }

    private companion object {
        const val JOB_ID = 542962
    }
}
