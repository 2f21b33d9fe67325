/*
 * Pairs a parsed badges specification result with its raw body string.
 */
package unnamed

internal class ResultWithRawBody(
        val result: GetBadgesSpecificationRequest.Result,
        val rawResult: String
)
