/*
 * Shared logging entry point that sends each message under the "RTMLib" tag to a replaceable
 * logger.
 */
package unnamed

internal object RtmLog {

    var logger: Logger = Logger.Default

    fun log(msg: String, throwable: Throwable?) {
        logger.log("RTMLib", msg, throwable)
    }

}
