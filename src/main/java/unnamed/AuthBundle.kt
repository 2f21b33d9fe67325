/*
 * Holds a master token and user info, with an optional client token.
 */
package unnamed

import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.entities.UserInfo

class AuthBundle(val masterToken: MasterToken, val userInfo: UserInfo, val clientToken: ClientToken?)
