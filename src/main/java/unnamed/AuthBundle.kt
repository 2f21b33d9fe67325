package unnamed

/**
 * masterToken and userInfo are always present; clientToken may be null.
 */
class AuthBundle(val masterToken: MasterToken, val userInfo: UserInfo, val clientToken: ClientToken?)
