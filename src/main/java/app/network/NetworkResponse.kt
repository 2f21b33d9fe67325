package app.network

/** What a [Network] got: the HTTP status code, or -1 and the Throwable that stopped the request as body. */
class NetworkResponse(val statusCode: Int = -1, val body: Any? = null)
