package com.yandex.passport.internal.sloth

import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.LoginResult

/**
 * A SlothResult that pairs the logged-in master account with its login result.
 */
data class SlothLoginResult(val account: MasterAccount, val loginResult: LoginResult) : SlothResult
