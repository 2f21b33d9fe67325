/*
 * Carries a backend error string with an optional description and request id.
 */
package unnamed

data class BackendErrorReportData(
    val error: String,
    val description: String? = null,
    val requestId: String? = null
)
