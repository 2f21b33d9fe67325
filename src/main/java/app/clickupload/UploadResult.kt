package app.clickupload

/**
 * The outcome of one upload: the HTTP status code (-1 when no response came) and, on failure without a
 * response, the kind of error.
 */
data class UploadResult(val statusCode: Int, val errorType: ErrorType? = null) {

    val httpResponseType: HttpResponseType
        get() = fromHttpCode(statusCode)

    val isSuccess: Boolean
        get() = errorType == null && statusCode in 200..299

    enum class ErrorType {
        TLS_ERROR,
        GENERIC_CONNECTIVITY_ERROR,
        UNKNOWN,
    }

    enum class HttpResponseType {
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
