/*
 * Stores a normalized display login as a StatefulValue under DisplayLoginKeys.NORMALIZED.
 */
package unnamed

class DisplayLoginPreference(normalizedDisplayLogin: String) : StatefulValue<String>(DisplayLoginKeys.NORMALIZED, normalizedDisplayLogin)
