/*
 * Plain attribute whose name and value are given directly by the caller.
 */
package unnamed

class NameValueParam(
    override val name: String,
    override val value: String
) : Attribute
