package unnamed

import java.io.IOException

/**
 * Declares two callbacks on an ms0 call: one takes an hra, the other an IOException.
 */
internal interface ux0 {
    @Throws(IOException::class)
    fun a(call: ms0, response: hra)

    fun b(call: ms0, exception: IOException)
}
