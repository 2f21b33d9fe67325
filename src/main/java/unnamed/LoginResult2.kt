/*
 * Holds the outcome of a login, meaning the tokens plus the permissions granted and denied in that
 * attempt; equals, hashCode and copy are generated from these four properties.
 */
package unnamed

public data class LoginResult2(
    public val accessToken: AccessToken,
    public val authenticationToken: AuthenticationToken?,
    public val recentlyGrantedPermissions: Set<String>,
    public val recentlyDeniedPermissions: Set<String>
) {
    /**
     * Prints the label LoginResult instead of the class name, and includes the tokens' own
     * toString output.
     */
    override fun toString(): String =
        "LoginResult(accessToken=" + accessToken + ", authenticationToken=" + authenticationToken +
            ", recentlyGrantedPermissions=" + recentlyGrantedPermissions +
            ", recentlyDeniedPermissions=" + recentlyDeniedPermissions + ")"
}
