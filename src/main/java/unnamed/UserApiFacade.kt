/*
 * Forwards profile, chat and token calls to BaseApiImpl, while config comes from a UserApi that is
 * built from BaseApiImpl's config on first access.
 */
package unnamed

class UserApiFacade(
    private val baseApiImpl: BaseApiImpl
): UserDataSource {
    private val lazyApi: Lazy<UserApi> = lazy { UserApi(baseApiImpl.config) }

    override val config: ApiConfig get() = lazyApi.value

    override suspend fun loadUserProfile(uid: Uid2) = baseApiImpl.loadUserProfile(uid)

    override suspend fun loadChats(filter: SdkConfig2) = baseApiImpl.loadChats(filter)

    override suspend fun authorizeWithToken(token: String) = baseApiImpl.authorizeWithToken(token)
}
