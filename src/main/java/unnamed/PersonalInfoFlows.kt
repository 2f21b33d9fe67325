package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/** The user's own info as a flow. */
object PersonalInfoFlows {
    fun toFlow(useCase: PersonalInfoUseCase): Flow<PersonalInfoUseCase.PersonalInfo> = useCase.stream()
}

/** Waits for the first value that [predicate] takes (returns true for). */
suspend fun <T> Flow<T>.awaitFirst(predicate: suspend (T) -> Boolean): T = first(predicate)
