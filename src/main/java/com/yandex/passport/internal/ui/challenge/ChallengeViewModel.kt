/*
 * Keeps at most one ChallengeModel and hands out its event flow for a caller uid. ChallengeEvent
 * lists what a model emits: Web with the web-view callbacks, Loading, and Result with a boolean
 * outcome.
 */
package com.yandex.passport.internal.ui.challenge

import androidx.lifecycle.ViewModel
import app.log.LogLevel
import app.log.Logger2
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.ui.common.web.WebViewCallbacks
import kotlinx.coroutines.flow.Flow

internal abstract class ChallengeViewModel : ViewModel() {

    sealed interface ChallengeEvent {
        data class Web(
            val data: WebViewCallbacks<Boolean>,
        ) : ChallengeEvent

        object Loading : ChallengeEvent
        data class Result(val result: Boolean) : ChallengeEvent
    }

    private var currentModel: ChallengeModel? = null

    abstract fun createModel(uid: PassportUid): ChallengeModel

    /**
     * A repeat call with the same uid returns the existing model's flow, which replays its last
     * event; a different uid cancels the old model and starts a new one built by createModel.
     */
    fun getModelEvents(uid: PassportUid): Flow<ChallengeEvent> {
        val current = currentModel
        when {
            current == null -> {} // nothing
            current.callerUid == uid -> {
                if (Logger2.isEnabled()) {
                    Logger2.log(LogLevel.DEBUG, null, "Old model reused")
                }
                return current.events
            }
            else -> {
                if (Logger2.isEnabled()) {
                    Logger2.log(LogLevel.DEBUG, null, "Uids not match: ${current.callerUid} != $uid")
                }
                // Cancels the old model's scope so its pending work stops before the replacement
                // takes over.
                current.cancel()
            }
        }
        return createModel(uid).also {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel.DEBUG, null, "New model created")
            }
            // Stored before start so a later call with this uid reuses the model.
            currentModel = it
            it.start()
        }.events
    }
}
