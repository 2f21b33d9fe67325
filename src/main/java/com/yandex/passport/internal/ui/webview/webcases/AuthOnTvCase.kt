package com.yandex.passport.internal.ui.webview.webcases

import android.os.Bundle
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.network.client.PassportEnvironmentClients

/**
 * Signs in a TV (or another device without a keyboard) from this phone in the web view: the page at the url given; reaching the return url ends the screen with the page's cookies.
 */
internal class AuthOnTvCase(
    environment: Environment,
    clientChooser: PassportEnvironmentClients,
    data: Bundle,
) : WebExternalActionCase(environment, clientChooser, data, KEY_URL) {

    constructor(params: WebCaseParams) : this(params.environment, params.clientChooser, params.data)

    companion object {
        private const val KEY_URL = "tv-auth-url"

        @JvmStatic
        fun createArgs(url: String): Bundle = Bundle().apply { putString(KEY_URL, url) }
    }
}
