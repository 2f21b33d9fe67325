/*
 * Enablement and every size check both return the constructor's allowHardware flag.
 */
package unnamed

class HardwareAwarePolicy(private val allowHardware: Boolean) : SizeConstrained() {

    override fun isEnabled(): Boolean = allowHardware

    override fun acceptsSize(size: Size): Boolean = allowHardware
}
