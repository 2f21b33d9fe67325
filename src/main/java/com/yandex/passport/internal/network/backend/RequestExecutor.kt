/*
 * Builds an OkHttp Request from call parameters and may suspend while doing so.
 */
package com.yandex.passport.internal.network.backend

import okhttp3.Request

interface RequestExecutor<in T> {

    suspend fun execute(params: T): Request

}
