/*
 * Converts an AndroidReport into bind-phone properties by delegating to
 * BindPhoneProperties.fromReport.
 */
package unnamed

fun AndroidReport.toReport() = BindPhoneProperties.fromReport(this)
