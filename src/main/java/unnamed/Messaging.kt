package unnamed

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The messenger's entry for services and screens outside its activities: the current profile. */
class Messaging private constructor(private val appComponent: AppComponent) {

    fun profile(): MessagingProfile = MessagingProfile(appComponent.profileHolder())

    companion object {
        /** Whether [configuration] has the messenger on. */
        @JvmStatic
        fun isEnabled(configuration: ClientConfig2): Boolean = configuration.isEnabled

        @JvmStatic
        fun from(context: Context): Messaging = Messaging(MessengerComponents.appComponent(context))
    }
}

/** The current profile's component, once for each profile that becomes current. */
class MessagingProfile(private val profileHolder: ProfileHolder) {
    fun await(): Flow<MessengerProfileComponent> = profileHolder.profileFlow.map { it.component }
}
