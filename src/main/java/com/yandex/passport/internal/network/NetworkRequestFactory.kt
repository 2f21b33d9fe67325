package com.yandex.passport.internal.network

import com.yandex.passport.common.network.NetworkClient
import com.yandex.passport.internal.Environment
import unnamed.ExampleHosts

public open class NetworkRequestFactory(
    private val baseUrlProvider: BaseUrlProvider,
) {

    public open fun createRequest(environment: Environment): NetworkClient {
        // The backend URL is resolved on every call, so each new client picks up the current
        // override and flags.
        // The code's hosts are named *.example: the unnamed.ExampleHosts setting points them at a server of this machine.
        return NetworkClient(ExampleHosts.resolve(baseUrlProvider.getBackendUrl(environment)))
    }
}
