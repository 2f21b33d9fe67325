/*
 * Provides a stream of user info for a guid by merging a locally stored value with live updates
 * from a resolver. run merges initialFlow, which reads the memory cache or else the database, with
 * networkFlow, which follows the current user component's full or reduced resolver. Both flows
 * fill userInfoCache, and distinctUntilChanged suppresses consecutive equal values.
 * getUserInfoFlow and observeUserInfo wrap their arguments in Params and go through BaseUseCase.
 */
package unnamed

import com.yandex.messaging.internal.entities.UserInfo
import com.yandex.messaging.internal.storage.StorageDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

class GetUserInfoUseCase(
    private val userComponentHolder: UserComponentHolder,
    private val dispatchers: AppDispatchers,
    private val appDatabase: StorageDatabase
) : BaseUseCase<GetUserInfoUseCase.Params, UserInfo>(dispatchers.io()) {

    /**
     * Keyed by guid alone and holds up to 1000 entries, so reduced and full info overwrite each
     * other and initialFlow may return either kind.
     */
    private val userInfoCache = MemoryCache<String, UserInfo>(1000)

    data class Params(
        val guid: String,
        val reducedInfo: Boolean,
    )

    fun getUserInfoFlow(guid: String, reducedInfo: Boolean): Flow<UserInfo> {
        return invoke(Params(guid, reducedInfo))
    }

    private fun initialFlow(guid: String): Flow<UserInfo> {
        return flow<UserInfo?> {
            // The in-memory cache wins over the local database
            userInfoCache.get(guid)?.let {
                emit(it)
                return@flow
            }

            // A null result is neither cached nor passed on, because filterNotNull removes it, so
            // this flow can finish without emitting.
            val info = withContext(dispatchers.io()) {
                appDatabase.runIfReadyToReadLocked {
                    it.contactsStorage.getUserInfo(guid)
                }
            }

            info?.let { userInfoCache.put(guid, it) }
            emit(info)
        }.filterNotNull()
    }

    private fun networkFlow(guid: String, reducedInfo: Boolean): Flow<UserInfo> {
        // An invalid guid gets no live updates, only the locally stored value.
        if (!UserIdValidator.isValid(guid)) return emptyFlow()

        // flatMapLatest cancels the previous resolver's flow whenever a new user component
        // arrives.
        return userComponentHolder.userComponentFlow()
            .flatMapLatest { userComponent ->
                val userInfoResolver = if (reducedInfo) {
                    userComponent.reducedResolver
                } else {
                    userComponent.resolver
                }
                userInfoResolver.flow(guid)
            }
            .flowOn(dispatchers.computation())
            .onEach { userInfoCache.put(guid, it) }
    }

    /**
     * The two sources interleave in no fixed order; a network value equal to the cached one just
     * emitted is dropped.
     */
    override fun run(params: Params): Flow<UserInfo> {
        return merge(
            initialFlow(params.guid),
            networkFlow(params.guid, params.reducedInfo)
        ).distinctUntilChanged()
    }

    fun observeUserInfo(
        guid: String,
        reducedInfo: Boolean,
        listener: (UserInfo) -> Unit,
    ): Subscription {
        return observe(Params(guid, reducedInfo), listener)
    }
}
