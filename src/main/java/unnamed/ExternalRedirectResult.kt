/*
 * Carries a URL as a RedirectResult; equality and hashing rest on that URL alone.
 */
package unnamed

data class ExternalRedirectResult(val url: unnamed.StringUtils): unnamed.RedirectResult {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExternalRedirectResult) return false
        if (url != other.url) return false
        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        return result
    }

    override fun toString(): String {
        // The printed name is SlothExternalRedirectResult, not the class name.
        return "SlothExternalRedirectResult(url=${url})"
    }
}
