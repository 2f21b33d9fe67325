/*
 * Lets callers adjust an HttpURLConnection and return the connection to use.
 */
package unnamed

import java.net.HttpURLConnection

interface ConnectionDecorator {
    fun configureConnection(urlConnection: HttpURLConnection): HttpURLConnection
}
