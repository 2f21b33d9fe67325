/*
 * Converts a ControlState into Settings by delegating to Settings.fromControlState.
 */
package unnamed

fun ControlState.toSettings() = Settings.fromControlState(this)
