/*
 * Turns an HTTP status code into a response type, preferring an exact match for common codes and
 * falling back to the code's hundred range.
 */
package app.clickupload

import app.clickupload.UploadResult.HttpResponseType

internal fun fromHttpCode(statusCode: Int): HttpResponseType {
    return statusCode.mapStatusCode()
}

internal fun Int.mapStatusCode(): HttpResponseType {
    return when (this) {
        200 -> HttpResponseType.HTTP_RESPONSE_200
        301 -> HttpResponseType.HTTP_RESPONSE_301
        302 -> HttpResponseType.HTTP_RESPONSE_302
        403 -> HttpResponseType.HTTP_RESPONSE_403
        404 -> HttpResponseType.HTTP_RESPONSE_404
        408 -> HttpResponseType.HTTP_RESPONSE_408
        413 -> HttpResponseType.HTTP_RESPONSE_413
        500 -> HttpResponseType.HTTP_RESPONSE_500
        503 -> HttpResponseType.HTTP_RESPONSE_503
        else -> when {
            this in 200..299 -> HttpResponseType.HTTP_RESPONSE_2XX
            this in 300..399 -> HttpResponseType.HTTP_RESPONSE_3XX
            this in 400..499 -> HttpResponseType.HTTP_RESPONSE_4XX
            this in 500..599 -> HttpResponseType.HTTP_RESPONSE_5XX
            else -> HttpResponseType.HTTP_RESPONSE_OTHER
        }
    }
}
