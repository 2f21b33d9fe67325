package unnamed

/**
 * Renaming this key makes values saved under the old key unreadable.
 */
object MachineReadableLogin : BundleStringKey("machine-readable-login")
