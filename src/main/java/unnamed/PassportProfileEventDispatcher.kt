package unnamed

import kotlinx.coroutines.flow.Flow

/** Gives each messenger profile as it becomes current. */
interface PassportProfileEventDispatcher {
    val profileFlow: Flow<Profile>
}
