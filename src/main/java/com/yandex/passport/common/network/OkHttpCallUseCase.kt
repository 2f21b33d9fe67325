package com.yandex.passport.common.network

import ag.f0_2
import ag.h0_2
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.domain.RetryingUseCase

/**
 * Runs okHttpUseCase through RetryingUseCase on coroutineDispatchers.default.
 */
class OkHttpCallUseCase(
    coroutineDispatchers: CoroutineScopes,
    okHttpUseCase: BaseNetworkRequester
) : RetryingUseCase<f0_2, h0_2>(coroutineDispatchers.default, okHttpUseCase)
