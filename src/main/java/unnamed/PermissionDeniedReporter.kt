/*
 * Sends a single "permissionsDenied" event to the given reporter.
 */
package unnamed

class PermissionDeniedReporter (private val reporter: ZoomReporterTarget) {

  fun reportPermissionsDenied() {
    reporter.reportEvent("permissionsDenied")
  }

}
