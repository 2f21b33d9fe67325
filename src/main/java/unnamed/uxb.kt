/*
 * Wraps a socket for mn. v builds a SocketTimeoutException that chains any given cause. z closes
 * the socket and logs close failures at WARNING instead of throwing them.
 */
package unnamed

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

class uxb(private val socket: Socket) : mn() {
    override fun v(cause: IOException?): IOException {
        val result = SocketTimeoutException("timeout")
        if (cause != null) result.initCause(cause)
        return result
    }

    override fun z() {
        try {
            socket.close()
        } catch (exc: Exception) {
            dr8.a().log(Level.WARNING, "Failed to close timed out socket $socket", exc)
        } catch (exc: AssertionError) {
            // An AssertionError is only logged when cr8.e accepts it; otherwise it is rethrown.
            if (cr8.e(exc)) {
                dr8.a().log(Level.WARNING, "Failed to close timed out socket $socket", exc)
            } else throw exc
        }
    }
}
