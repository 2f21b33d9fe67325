/*
 * Builds an ActivityComponent for the messenger activity each time the activity scope's holder
 * updates. The latest component is published through a CompletableDeferred. Callers can suspend
 * until the first one exists, or read it without suspending once it does. The deferred is only
 * filled while componentFlow is being collected.
 */
package unnamed

import com.yandex.messaging.activity.MessengerActivity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

class MessengerActivityComponentDispatcher(
    private val activity: MessengerActivity
) {

    private var componentState = CompletableDeferred<ActivityComponent>()

    fun componentFlow(activity: MessengerActivity): Flow<ActivityComponent> {
        return Messenger.activityScope(activity).holders().updates().map { holder ->

            val component = holder.builder
                .activity(activity)
                .build()

            // The first component completes the initial deferred, which resumes waiting
            // awaitComponent callers. A completed deferred cannot be completed again, so later
            // updates swap in a new, already completed one.
            if (componentState.isActive) {
                componentState.complete(component)
            } else {
                componentState = CompletableDeferred(component)
            }

            component
        }
    }

    fun currentComponent(): ActivityComponent? {
        // Returns null until the first component arrives. Because only a completed deferred
        // reaches runBlocking, its await returns immediately and does not block the thread.
        val deferred = componentState
            .takeIf { it.isCompleted } ?: return null

        return runBlocking {
            return@runBlocking deferred.await()
        }
    }

    suspend fun awaitComponent(): ActivityComponent {
        return componentState.await()
    }
}
