package unnamed

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull

/** The signed-in user's own guid: [await] waits for the user's component and for the guid the backend gave it. */
class GetPersonalGuidUseCase(private val profile: Profile) {

    suspend fun await(): String? =
        profile.userComponentHolder.userComponentFlow().mapNotNull { it.ownGuid()?.get() }.first()
}
