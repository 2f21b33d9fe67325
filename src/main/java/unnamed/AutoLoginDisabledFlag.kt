/*
 * Declares a preference flag stored under the is-auto-login-disabled key.
 */
package unnamed

object AutoLoginDisabledFlag : StringKeyPreference("is-auto-login-disabled")
