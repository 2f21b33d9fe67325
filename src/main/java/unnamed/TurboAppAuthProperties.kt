/*
 * Declares a property set of nullable TurboAppAuthSettings named "turbo_app_auth_properties".
 */
package unnamed

internal object TurboAppAuthProperties : PropertySet<TurboAppAuthSettings?>("turbo_app_auth_properties", true)
