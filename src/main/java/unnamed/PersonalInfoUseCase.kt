package unnamed

import com.yandex.messaging.internal.storage.ChatInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/** The signed-in user's own info, again whenever the user or the info changes. */
class PersonalInfoUseCase(private val profile: Profile, private val getUserInfo: GetUserInfoUseCase) {
    @OptIn(ExperimentalCoroutinesApi::class)
    fun stream(): Flow<PersonalInfo> = profile.userComponentHolder.userComponentFlow()
        .flatMapLatest { getUserInfo.getUserInfoFlow(it.ownGuid().get(), false) }
        .map { PersonalInfo(it.avatarUrl, it.displayName ?: "") }

    /**
     * The owner's info as the storage keeps it (with the registration status), to [callback] on the
     * main thread and again on each change, until the subscription is closed: the user's [GetPersonalInfoUseCase]
     * (the hub's changes heard on the logic looper).
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun subscribe(callback: InfoCallback<ChatInfo>): Subscription {
        val job = CoroutineScope(Dispatchers.Main.immediate).launch {
            profile.userComponentHolder.userComponentFlow()
                .flatMapLatest { GetPersonalInfoUseCase(it.cacheStorage, it.chatEventHub, Dispatchers2(background = profile.appDispatchers.logic))(Unit) }
                .collect { callback.onInfo(it) }
        }
        return Subscription { job.cancel() }
    }

    /** [alias]: the address of the user's avatar (none where the user has none); [name]: the name the user is shown by. */
    class PersonalInfo(val alias: String?, val name: String = "")
}
