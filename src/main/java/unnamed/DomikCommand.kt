/*
 * Closed set of commands; the URL variants carry a Url, the external one adds a cancel flag, and
 * the closing variant an optional error.
 */
package unnamed

sealed class DomikCommand {
    object Dismiss : DomikCommand()
    object Back : DomikCommand()
    data class RedirectUrlCommand(
        val url: Url
    ) : DomikCommand()
    data class ExternalUrl(
        val url: Url,
        val cancel: Boolean
    ) : DomikCommand()
    object Retry : DomikCommand()
    object Restart : DomikCommand()
    data class ShowErrorAndClose(
        val error: String?
    ) : DomikCommand()
}
