package unnamed

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/** The signed-in user's own info, again whenever the user or the info changes. */
class PersonalInfoUseCase(private val profile: Profile, private val getUserInfo: GetUserInfoUseCase) {
    @OptIn(ExperimentalCoroutinesApi::class)
    fun stream(): Flow<PersonalInfo> = profile.userComponentHolder.userComponentFlow()
        .flatMapLatest { getUserInfo.getUserInfoFlow(it.ownGuid().get(), false) }
        .map { PersonalInfo(it.avatarUrl, it.displayName ?: "") }

    /** [alias]: the address of the user's avatar (none where the user has none); [name]: the name the user is shown by. */
    class PersonalInfo(val alias: String?, val name: String = "")
}
