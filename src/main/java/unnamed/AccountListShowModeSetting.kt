/*
 * Exposes the chosen sheet mode as the string attribute account_list_show_mode.
 */
package unnamed

class AccountListShowModeSetting(accountListShowMode: SheetMode) : Attribute {
    override val name: String = "account_list_show_mode"
    override val value: String = accountListShowMode.toString()
}
