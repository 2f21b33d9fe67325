/*
 * Reports readiness and the NativeRenderer session, which may be null.
 */
package unnamed

internal interface SessionState {

    val isReady: Boolean

    val session: NativeRenderer?
}
