/*
 * A single BaseStorage of JwtToken keyed "jwt_token", with usePrefs enabled.
 */
package unnamed

object JwtTokenStorage: BaseStorage<JwtToken>("jwt_token", usePrefs = true)
