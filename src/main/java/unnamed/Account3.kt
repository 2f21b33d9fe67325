/*
 * Models an account as either a common account wrapping a MasterAccount with badges, or a child
 * account carrying its own display data.
 */
package unnamed

sealed class Account3 {

    data class CommonAccount(
        val masterAccount: MasterAccount,
        val badges: List<AppInfo>,
    ) : Account3()

    data class ChildAccount(
        val uid: Uid,
        val parentName: String,
        val isChild: Boolean,
        val hasPlus: Boolean,
        val displayLogin: String,
        val primaryDisplayName: String,
        val publicName: String,
        val avatarUrl: AvatarUrl?,
    ) : Account3()

    companion object AccountsHelper {
        /**
         * Keeps the list order and skips every ChildAccount, so an empty list or an all-child list
         * gives an empty result.
         */
        fun getMasterAccounts(list: List<Account3>): List<MasterAccount> {
            val result = ArrayList<MasterAccount>()
            for (item in list) {
                if (item is CommonAccount)
                    result.add(item.masterAccount)
            }
            return result
        }
    }
    
}
