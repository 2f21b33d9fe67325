/*
 * Wraps a device id string in its own type without an extra wrapper object in most uses.
 */
package unnamed

import kotlin.jvm.JvmInline

@JvmInline
value class DeviceId(val value: String)
