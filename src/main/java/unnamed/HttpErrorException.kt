/*
 * Reports an HTTP failure as an IOException, keeping the status code.
 */
package unnamed

import java.io.IOException

class HttpErrorException(val code: Int) : IOException("Http error: $code")
