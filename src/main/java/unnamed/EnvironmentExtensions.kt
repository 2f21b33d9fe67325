/*
 * Names an environment by its CDN URL from the provider.
 */
package unnamed

internal fun FrontendUrlProvider.resolveName(environment: Environment): String =
    getCdnUrl(environment)
