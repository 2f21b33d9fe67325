/*
 * Maps an HTTP status code to a metrics response value, with exact buckets for common codes and
 * range buckets for everything else.
 */
package unnamed

import unnamed.HttpRequestMetrics.HttpResponse

fun fromStatusCode(statusCode: Int): HttpResponse = statusCode.toHttpResponse()

fun Int.toHttpResponse(): HttpResponse =
    when (this) {
        // A when takes the first matching branch, so exact codes win over ranges: 200 gives
        // HTTP_RESPONSE_200, 204 gives HTTP_RESPONSE_2XX, and 600 or -1 gives HTTP_RESPONSE_OTHER.
        200 -> HttpResponse.HTTP_RESPONSE_200
        301 -> HttpResponse.HTTP_RESPONSE_301
        302 -> HttpResponse.HTTP_RESPONSE_302
        403 -> HttpResponse.HTTP_RESPONSE_403
        404 -> HttpResponse.HTTP_RESPONSE_404
        408 -> HttpResponse.HTTP_RESPONSE_408
        413 -> HttpResponse.HTTP_RESPONSE_413
        500 -> HttpResponse.HTTP_RESPONSE_500
        503 -> HttpResponse.HTTP_RESPONSE_503
        in 200 until 300 -> HttpResponse.HTTP_RESPONSE_2XX
        in 300 until 400 -> HttpResponse.HTTP_RESPONSE_3XX
        in 400 until 500 -> HttpResponse.HTTP_RESPONSE_4XX
        in 500 until 600 -> HttpResponse.HTTP_RESPONSE_5XX
        else -> HttpResponse.HTTP_RESPONSE_OTHER
    }
