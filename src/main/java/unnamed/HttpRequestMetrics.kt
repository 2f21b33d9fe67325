package unnamed

/**
 * Metrics of an HTTP request; [HttpResponse] is the status class a response is counted under
 * (see toHttpResponse).
 */
class HttpRequestMetrics {
    enum class HttpResponse {
        HTTP_RESPONSE_200,
        HTTP_RESPONSE_301,
        HTTP_RESPONSE_302,
        HTTP_RESPONSE_403,
        HTTP_RESPONSE_404,
        HTTP_RESPONSE_408,
        HTTP_RESPONSE_413,
        HTTP_RESPONSE_500,
        HTTP_RESPONSE_503,
        HTTP_RESPONSE_2XX,
        HTTP_RESPONSE_3XX,
        HTTP_RESPONSE_4XX,
        HTTP_RESPONSE_5XX,
        HTTP_RESPONSE_OTHER,
    }
}
