/*
 * An Attribute named fromLoginSDK that carries a caller-supplied string value.
 */
package unnamed

class LoginSdkEntry(override val value: String) : Attribute {
    override val name: String = "fromLoginSDK"
}
