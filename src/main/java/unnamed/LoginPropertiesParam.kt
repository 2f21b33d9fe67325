/*
 * An attribute named login_properties whose value is computed once at construction, or the literal
 * "null" when absent.
 */
package unnamed

class LoginPropertiesParam(loginProperties: LoginProperties?) : Attribute {

    override val name: String = "login_properties"

    override val value: String = loginProperties?.let { describeLoginProperties(it) } ?: "null"
}
