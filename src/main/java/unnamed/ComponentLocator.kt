package unnamed

import android.app.Activity
import kotlinx.coroutines.flow.Flow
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
            ChatComponents(CallComponent.Impl.Builder(appComponent, profile))
        }
    }

    /** The builders of one profile's chat screen components. */
    class ChatComponents(val callComponent: CallComponent.Builder)

    companion object {
        @JvmStatic
        fun from(activity: Activity): ComponentLocator = ComponentLocator(activity)
    }
}
