package com.yandex.passport.internal.push

import android.content.Intent
import androidx.core.app.JobIntentService
import com.yandex.passport.internal.di.PassportDi
import kotlinx.coroutines.runBlocking
import unnamed.SubscriptionData

/**
 * Runs the push registration jobs that SubscriptionEnqueuePerformer enqueues in its job-intent mode:
 * the action the intent carries, through the component's registration use case.
 */
class PassportPushRegistrationService : JobIntentService() {

    override fun onHandleWork(intent: Intent) {
        val data = SubscriptionData.from(intent) ?: return
        val useCase = PassportDi.getPassportProcessGlobalComponent().passportPushRegistrationUseCase
        runBlocking { useCase.invoke(data.toUseCaseParams()) }
    }
}
