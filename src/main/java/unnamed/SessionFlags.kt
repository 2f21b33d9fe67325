/*
 * Declares five read-only boolean flags plus a tag string for implementers to supply.
 */
package unnamed

interface SessionFlags {
    val isEnabled: Boolean
    val tag: String
    val isReady: Boolean
    val isActive: Boolean
    val isLocked: Boolean
    val isVisible: Boolean
}
