package unnamed

/**
 * Keeps the raw response string alongside the parsed result.
 */
class ResultWithRawBody(
        val result: GetBadgesSpecificationRequest.Result,
        val rawResult: String
)
