package unnamed

import kotlinx.coroutines.flow.Flow

/** The organisation the user has chosen to see (its id), as it changes. */
interface GetCurrentOrgIdUseCase {
    fun observe(): Flow<Long>
}
