package app.network

import java.net.HttpURLConnection

/** Changes a connection before it is used (time-outs, headers, ...). */
fun interface HttpConnectionTweaker {
    fun tweak(connection: HttpURLConnection)
}
