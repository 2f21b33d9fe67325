package com.yandex.passport.common.network

import com.yandex.passport.common.coroutine.CoroutineScopes
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import usecase.AccountsLoader

/** Sends a request with the OkHttp client on the IO dispatcher; a failed call is a failed [Result]. */
class BaseNetworkRequester(
    private val coroutineDispatchers: CoroutineScopes,
    private val okHttpClient: OkHttpClient,
) : AccountsLoader<Request, Result<Response>>(coroutineDispatchers.io) {
    override suspend fun invoke(params: Request): Result<Response> = withContext(dispatcher) {
        runCatching { okHttpClient.newCall(params).execute() }
    }
}
