package com.yandex.passport.common.network

import com.yandex.passport.common.coroutine.CoroutineScopes
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import unnamed.ExampleHosts
import usecase.AccountsLoader

/**
 * Sends a request with the OkHttp client on the IO dispatcher; a failed call is a failed [Result].
 * The code's hosts are named `*.example`: the setting of [ExampleHosts] points them at a server of this machine.
 */
class BaseNetworkRequester(
    private val coroutineDispatchers: CoroutineScopes,
    private val okHttpClient: OkHttpClient,
) : AccountsLoader<Request, Result<Response>>(coroutineDispatchers.io) {
    override suspend fun invoke(params: Request): Result<Response> = withContext(dispatcher) {
        runCatching {
            val url = ExampleHosts.resolve(params.url.toString())
            val request = if (url == params.url.toString()) params else params.newBuilder().url(url).build()
            okHttpClient.newCall(request).execute()
        }
    }
}
