package com.yandex.passport.internal.methods.performer

import com.yandex.passport.internal.account.AccountInfo
import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.methods.ApiMethod2

class AccountLoginPerformer(
    private val loginController: LoginController,
) : MethodPerformer2<AccountInfo, ApiMethod2.AuthorizeByRawJsonMethod> {

    /**
     * runCatching turns any exception from login into a failed Result. Only the accountInfo of
     * the login result is handed back.
     */
    override fun performMethod(method: ApiMethod2.AuthorizeByRawJsonMethod): Result<AccountInfo> = runCatching {
        val result = loginController.login(
            environment = method.environment,
            json = method.rawJson,
            fromValue = AnalyticsFromValue.AUTH
        )

        result.accountInfo
    }
}
