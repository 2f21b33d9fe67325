/*
 * A ViewModel base that ties background work to its lifetime. Cancel tokens and interactions
 * registered with it are all cancelled in onCleared. Each registered interaction's errors are
 * merged into events. hasActiveInteractions stays true while at least one interaction reports that
 * it is loading.
 */
package com.yandex.passport.internal.ui.base

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.lifecycle.ViewModel
import com.yandex.passport.internal.interaction.BaseInteraction
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.util.MainThreadLiveData
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import com.yandex.passport.legacy.tasks.CancelToken
import com.yandex.passport.legacy.tasks.CancelTokenGroup
import com.yandex.passport.legacy.tasks.CancelTokenMap

open class BaseViewModel : ViewModel() {

    /**
     * Receives the errors of every registered interaction.
     */
    val events = SingleLiveEvent<EventError>()
    val hasActiveInteractions = MainThreadLiveData.of(false)

    private val cancelTracker = CancelTokenGroup()
    private val idCancellers = CancelTokenMap()

    private val interactions = ArrayList<BaseInteraction>()
    /**
     * Holds the registered interactions whose isLoading value is currently true, kept up to date
     * by the observer in registerInteraction.
     */
    private val activeInteractions = ArrayList<BaseInteraction>()

    @CallSuper
    open fun saveState(outState: Bundle) {}

    @CallSuper
    open fun restoreState(savedInstanceState: Bundle?) {}

    @CallSuper
    override fun onCleared() {
        super.onCleared()
        // Cancels every token added through addCanceller or addIdCanceller, then each registered interaction's work.
        cancelTracker.cancelAll()

        interactions.forEach { it.cancelAll() }
    }

    fun addCanceller(canceller: CancelToken) {
        cancelTracker.add(canceller)
    }

    /**
     * The token also joins the group, so onCleared cancels it along with the unkeyed ones.
     */
    fun addIdCanceller(id: Int, canceller: CancelToken) {
        idCancellers.put(id, canceller)
        cancelTracker.add(canceller)
    }

    fun <T : BaseInteraction> registerInteraction(interaction: T): T {
        interactions.add(interaction)
        // The observer is attached without a lifecycle owner, so it fires for every value the
        // interaction emits.
        interaction.errorEvents.observeForever { events.postValue(it) }
        interaction.isLoading.observeForever {
            if (it) {
                activeInteractions.add(interaction)
            } else {
                // remove drops only one occurrence, so repeated true values leave extra entries
                // behind.
                activeInteractions.remove(interaction)
            }

            // With A and B both loading the list is [A, B] and true is posted. When A stops it
            // becomes [B] and stays true. When B stops it becomes empty and false is posted.
            hasActiveInteractions.postValue(!activeInteractions.isEmpty())
        }

        return interaction
    }
}
