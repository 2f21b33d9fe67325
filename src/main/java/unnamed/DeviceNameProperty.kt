/*
 * Declares a singleton string bundle entry with the key "device-name".
 */
package unnamed

object DeviceNameProperty : StringBundleEntry("device-name")
