/*
 * Wraps a machine-readable login as a StatefulValue keyed by MachineReadableLogin.
 */
package unnamed

internal class MachineLoginKey(machineReadableLogin: String) : StatefulValue<String?>(MachineReadableLogin, machineReadableLogin)
