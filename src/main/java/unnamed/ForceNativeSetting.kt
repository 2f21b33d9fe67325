/*
 * An Attribute named force_native that carries the flag as text, while isForceNative keeps the
 * inherited implementation.
 */
package unnamed

class ForceNativeSetting(forceNative: Boolean) : Attribute {
    override val isForceNative: Boolean
        get() = super.isForceNative
    override val name: String = "force_native"
    override val value: String = forceNative.toString()
}
