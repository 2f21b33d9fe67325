/*
 * Builds a NetworkClient rooted at the backend URL that BaseUrlProvider resolves anew on each
 * call; subclasses may override this.
 */
package com.yandex.passport.internal.network

import com.yandex.passport.common.network.NetworkClient
import com.yandex.passport.internal.Environment

public open class NetworkRequestFactory(
    private val baseUrlProvider: BaseUrlProvider,
) {

    public open fun createRequest(environment: Environment): NetworkClient {
        return NetworkClient(baseUrlProvider.getBackendUrl(environment))
    }
}
