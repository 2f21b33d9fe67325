package unnamed

import android.app.Activity
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * Where a messenger activity finds its components: the current profile's, once for each profile
 * that becomes current.
 */
class ComponentLocator private constructor(private val activity: Activity) {
    fun chatComponentProvider(): ComponentLocator = this

    /** The chat screens' components of the current profile, again when another profile becomes current. */
    fun chatComponentFlow(): Flow<ChatComponents> {
        val appComponent = MessengerComponents.appComponent(activity)
        return appComponent.profileHolder().profileFlow.map { profile ->
            ChatComponents(appComponent, profile)
        }
    }

    /** The app graph, as the call screen builds its graph from it. */
    fun appComponents(): ComponentLocator = this

    /**
     * The app graph once the current profile's user is signed in, and again for each next user (or
     * profile): the call screen's graph is the user's.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun observe(): Flow<AppComponent> {
        val appComponent = MessengerComponents.appComponent(activity)
        return appComponent.profileHolder().profileFlow
            .flatMapLatest { it.userComponentHolder.userComponentFlow() }
            .map { appComponent }
    }

    /** The builders of one profile's chat screen components. */
    class ChatComponents(private val appComponent: AppComponent, private val profile: Profile) {
        val callComponent: CallComponent.Builder = CallComponent.Impl.Builder(appComponent, profile)

        /** A new builder of the rating screen's graph. */
        fun callFeedbackComponentBuilder(): MessengerCallFeedbackComponent.Builder =
            MessengerCallFeedbackComponent.Impl.Builder(appComponent, profile)
    }

    companion object {
        @JvmStatic
        fun from(activity: Activity): ComponentLocator = ComponentLocator(activity)
    }
}
