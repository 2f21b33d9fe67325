/*
 * Reports its stored message whenever the feature turns enabled, ignoring any exception the
 * reporter throws.
 */
package unnamed

import unnamed.EventFeatureManager.FeatureListener

class ErrorReportCallback(private val message: String) : FeatureListener {
  override fun onFeatureChanged(isEnabled: Boolean) {
    if (isEnabled) try {
      ErrorReporter.report(message)
    } catch (e: Exception) {}
  }
}
