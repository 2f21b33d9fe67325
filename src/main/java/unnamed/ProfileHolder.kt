/*
 * Holds the current Profile in a state flow that starts as null and is refilled each time
 * onNewProfile receives a new AsyncValue. On the main scope, onNewProfile cancels the previous
 * profile's work, emits null, then loads the new value in profileScope. Readers either wait for
 * the first non-null value through awaitProfile or withProfile, or collect every non-null value
 * through a Subscription. The null reset is hidden from them by filtering.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProfileHolder(
    private val coroutineScopes: CoroutineScopes,
) : PassportProfileEventDispatcher {

    private val mainScope: CoroutineScope = coroutineScopes.mainScope(true)
    private val profileScope: CoroutineScope = childScope(coroutineScopes.newScope())
    private val componentScope: CoroutineScope = childScope(coroutineScopes.newScope())

    /**
     * Null means both "not loaded yet" and the gap while a new profile loads.
     */
    private val profileState: MutableStateFlow<Profile?> = MutableStateFlow(null)
    override val profileFlow: Flow<Profile>
        get() = profileState.filterNotNull()

    /** The profile now; null before the first one is loaded. */
    val currentProfile: Profile?
        get() = profileState.value

    /** The same flow under the name the messenger's screens read (`MessengerComponents.getComponent(..).root.flow`). */
    val flow: Flow<Profile>
        get() = profileFlow

    suspend fun awaitProfile(): Profile {
        // Runs under componentScope's job, so a wait still pending when onNewProfile fires is
        // cancelled by its cancelChildren call.
        return withContext(componentScope.coroutineContext) {
            profileState
                .logNullProfiles()
                .filterNotNull()
                .first()
        }
    }

    fun withProfile(accessor: (Profile) -> Unit) {
        // The call returns at once; the accessor runs later, or never if the wait is cancelled.
        coroutineScopes.defaultScope().launch(coroutineScopes.dispatchers().dispatcher()) {
            accessor(awaitProfile())
        }
    }

    private fun <T> Flow<T>.logNullProfiles(): Flow<T> {
        return onEach {
            if (it == null) {
                if (DebugLog.isEnabled()) {
                    DebugLog.log(TAG, "Profile was re-created when waiting for component")
                }
            }
        }
    }

    fun onNewProfile(profilePromise: AsyncValue<Profile>) {
        mainScope.launch {
            // Drop the work bound to the previous profile and reset the state before loading the new one
            withContext(NonCancellable) {
                componentScope.coroutineContext.cancelChildren()
                profileScope.coroutineContext.cancelChildren()
                profileState.emit(null)
            }
            // Loading inside profileScope lets the next onNewProfile cancel an unfinished load, so
            // a stale profile cannot overwrite a newer one.
            profileScope.launch {
                val profile = profilePromise.awaitValue()
                profileState.emit(profile)
            }
        }
    }

    fun subscribe(listener: (profile: Profile) -> Unit): Subscription {
        return ProfileSubscription(scope = coroutineScopes.newScope(), listener = listener)
    }

    private inner class ProfileSubscription(
        scope: CoroutineScope,
        listener: (profile: Profile) -> Unit,
    ) : Subscription {

        /**
         * Collecting starts at construction and lasts until close. The current non-null profile,
         * if any, is delivered first.
         */
        private val job = scope.launch {
            profileFlow.collect { listener(it) }
        }

        override fun close() {
            job.cancel()
        }
    }

    private companion object {
        const val TAG: String = "ProfileHolder"
    }
}
