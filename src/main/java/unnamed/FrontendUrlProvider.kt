/*
 * Contract for building OAuth, SSO, API, web, CDN and client URLs per Environment; frontendUrl
 * takes an optional tld, which defaults to null.
 */
package unnamed

interface FrontendUrlProvider {
    val defaultTld: String

    fun getOAuthUrl(environment: Environment): String

    fun getSsoUrl(environment: Environment): String

    fun getApiUrl(environment: Environment): String

    fun getWebUrl(environment: Environment): String

    fun getCdnUrl(environment: Environment): String

    fun getClientUrl(environment: Environment, clientId: String): String

    fun frontendUrl(environment: Environment, tld: String? = null): String
}
