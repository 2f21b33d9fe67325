package com.yandex.passport.common.network

import okhttp3.Request
import okhttp3.Response
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.domain.RetryingUseCase

/**
 * Specialises RetryingUseCase for OkHttp Request-to-Response calls, giving it the default
 * dispatcher and the passed BaseNetworkRequester.
 */
class OkHttpCallUseCase(
    coroutineDispatchers: CoroutineScopes,
    okHttpUseCase: BaseNetworkRequester
) : RetryingUseCase<Request, Response>(coroutineDispatchers.default, okHttpUseCase)
