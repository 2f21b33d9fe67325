/*
 * Closed set of authentication states; the failure states carry a flag, and Error carries a code
 * and a Url.
 */
package unnamed

sealed interface AuthState {
    object Initial : AuthState
    object Ready : AuthState
    data class FailedCurrentAuth(val showMessage: Boolean) : AuthState
    data class Fail(val runInNative: Boolean) : AuthState
    data class Error(val code: Int, val url: Url) : AuthState
}
