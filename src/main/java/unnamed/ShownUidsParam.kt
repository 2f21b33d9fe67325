/*
 * A "uids_shown" attribute whose value is the list's toString form, for example "[a, b]".
 */
package unnamed

internal class ShownUidsParam(uidList: List<String>) : Attribute {

    override val name: String get() = "uids_shown"
    override val value: String = uidList.toString()

}
