/*
 * Per-environment URL lookup: base and web URLs, plus an auth URL built for a client id.
 */
package unnamed

interface EnvironmentUrls2 {
    fun getBaseUrl(environment: Environment3): String
    fun getWebUrl(environment: Environment3): String
    fun buildAuthUrl(environment: Environment3, clientId: String): String
}
