/*
 * Checks whether a URL is one of two fixed auth endpoints by rebuilding it from scheme, "://",
 * host and path, then comparing it exactly with both constants.
 */
package unnamed

internal class PassportAuthUrlMatcher {

    fun isPassportAuthUrl(url: String): Boolean {
        val authUrl = schemeOrEmpty(url) + "://" + hostOrEmpty(url) + pathOrEmpty(url)
        return authUrl == TEST_AUTH_URL || authUrl == AUTH_URL
    }

    fun isPassportAuthUrlForVariant(url: String, variant: AuthRequest): Boolean {
        // Every variant except AuthSdk returns false without looking at the url.
        if (variant !is AuthRequest.AuthSdk) return false
        return isPassportAuthUrl(url)
    }

    internal companion object {

        private const val TEST_AUTH_URL = "https://passport-test.example/auth"

        private const val AUTH_URL = "https://passport.example/auth"
    }
}
