/*
 * Declares how base URLs for the backend, app links, frontend, social login, webview closing, the
 * portal and WebAM are obtained for an Environment; only the portal URL takes no environment.
 */
package com.yandex.passport.internal.network

import com.yandex.passport.internal.Environment

public interface BaseUrlProvider {
    public fun getBackendUrl(environment: Environment): String

    public fun getAppLinkUrl(environment: Environment, clientId: String): String

    public fun frontendUrl(
        environment: Environment,
        tld: String? = null
    ): String

    public fun getSocialUrl(environment: Environment): String

    public fun getCloseWebviewUrl(environment: Environment): String

    public fun getPortalUrl(): String
    public fun getWebAmUrl(environment: Environment): String
}
