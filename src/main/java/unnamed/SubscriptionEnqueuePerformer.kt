/*
 * Schedules push subscription registration in one of two ways, chosen by the BackgroundWorkMode
 * passed to enqueue. It either enqueues the subscription data as an Intent for
 * PassportPushRegistrationService, or runs the registration use case in a coroutine on the io
 * dispatcher. Any other mode drops the request without doing anything.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService as CompatJobIntentService
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.coroutine.ScopeFactory
import com.yandex.passport.internal.push.PassportPushRegistrationService
import kotlinx.coroutines.launch

internal class SubscriptionEnqueuePerformer(
    private val context: Context,
    private val coroutineScopes: ScopeFactory,
    private val coroutineDispatchers: CoroutineScopes,
    private val passportPushRegistrationUseCase: PassportPushRegistrationUseCase
) {
    fun enqueueWithJobIntentService(intent: Intent) {
        // Every call uses the same fixed job id, so all of this work is queued under one job.
        CompatJobIntentService.enqueueWork(
            context,
            PassportPushRegistrationService::class.java,
            542961,
            intent
        )
    }

    fun enqueueWithCoroutine(data: SubscriptionData) {
        // Launches in the unconfined scope and returns at once without waiting for registration to
        // finish.
        coroutineScopes.getUnconfined().launch(coroutineDispatchers.io) {
            passportPushRegistrationUseCase.run(data.toUseCaseParams())
        }
    }

    fun enqueue(type: BackgroundWorkMode, data: SubscriptionData) {
        when (type) {
            BackgroundWorkMode.JOB_INTENT_SERVICE -> enqueueWithJobIntentService(data.toIntent())
            BackgroundWorkMode.COROUTINE -> enqueueWithCoroutine(data)
            else -> Unit
        }
    }
}
