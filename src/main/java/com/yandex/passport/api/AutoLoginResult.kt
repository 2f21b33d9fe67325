package com.yandex.passport.api

import com.yandex.passport.internal.account.AccountInfo

/** What an automatic sign-in gave: the account now signed in. */
class AutoLoginResult(val account: AccountInfo)
