/*
 * An unchecked exception whose message-only constructor may queue an error report for that
 * message, to be sent when the error-report feature is enabled.
 */
package unnamed

import java.util.Random
import unnamed.EventFeatureManager.FeatureType

open class AppException : RuntimeException {

  constructor() : super()

  constructor(message: String?) : super(message) {
    // Sends an error report for a random sample of the messages
    val r = Random()
    // nextInt(100) gives 0 to 99, and only 51 to 99 pass, so about 49 of every 100 messages are
    // reported.
    val shouldReport = message != null &&
       Flags.isEnabled() && r.nextInt(100) > 50
    if (shouldReport) {
      EventFeatureManager.addFeatureListener(FeatureType.ErrorReport, ErrorReportCallback(message!!))
    }
  }

  constructor(message: String?, throwable: Throwable?) : super(message, throwable)

  constructor(throwable: Throwable?) : super(throwable)

  override fun toString(): String {
    return if (message == null) "" else message!!
  }

  private companion object {
    private val serialVersionUID = 1L
  }
}
