/*
 * Defines the parcelable account contract and two helper objects. One moves single accounts or
 * account lists into and out of Android Bundles under fixed keys. The other classifies an account
 * by its numeric type code and turns its key into a SocialProvider through SocialProviderFactory.
 */
package unnamed

import android.accounts.Account
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf

interface MasterAccount : HasUid, Parcelable {
    object MasterAccountBundles {
        private const val KEY_MASTER_ACCOUNT = "master-account"
        private const val KEY_MASTER_ACCOUNTS = "master-accounts"

        /**
         * Returns null only when the key is absent; a key that is present but holds null still
         * fails through getMasterAccount.
         */
        fun findMasterAccount(bundle: Bundle): MasterAccount? =
            if (bundle.containsKey(KEY_MASTER_ACCOUNT)) getMasterAccount(bundle) else null

        /**
         * Throws IllegalStateException via error when the parcelable is missing, so call it only
         * for bundles known to carry an account.
         */
        fun getMasterAccount(bundle: Bundle): MasterAccount =
            bundle.getParcelable<MasterAccount>(KEY_MASTER_ACCOUNT)
                ?: error("can't get required parcelable $KEY_MASTER_ACCOUNT")

        /**
         * Same failure rule as getMasterAccount, applied to the list key.
         */
        fun getMasterAccounts(bundle: Bundle): List<MasterAccount> =
            bundle.getParcelableArrayList<MasterAccount>(KEY_MASTER_ACCOUNTS)
                ?: error("can't get required parcelable array list $KEY_MASTER_ACCOUNTS")

        fun putMasterAccount(masterAccount: MasterAccount) =
            bundleOf(KEY_MASTER_ACCOUNT to masterAccount)

        /**
         * Uses a different key than putMasterAccount, so each bundle is readable only by its
         * matching getter.
         */
        fun putMasterAccounts(masterAccounts: List<MasterAccount>) =
            bundleOf(KEY_MASTER_ACCOUNTS to ArrayList(masterAccounts))
    }

    object MasterAccountTypes {
        /**
         * Each check compares typeCode with one fixed value; a code that none of them lists
         * matches no check.
         */
        fun isType1(account: MasterAccount) = account.typeCode == 1

        fun isType5(account: MasterAccount) = account.typeCode == 5

        fun isType6(account: MasterAccount) = account.typeCode == 6

        fun isType7(account: MasterAccount) = account.typeCode == 7

        fun isType10(account: MasterAccount) = account.typeCode == 10

        fun isType12(account: MasterAccount) = account.typeCode == 12

        /**
         * A null key yields null without calling SocialProviderFactory.parse.
         */
        fun parseAccountKey(account: MasterAccount): SocialProvider? =
            account.key?.let(SocialProviderFactory::parse)
    }

    val accountId: SocialProvider?
    val account: Account?
    fun getConfirmationLevel(): ConfirmationLevel?
    val createdAt: Long
    val credentials: Partitions?
    val typeCode: Int
    val email: String?
    val isVerified: Boolean
    val isPrimary: Boolean
    val firstName: String?
    val lastName: String?
    val displayName: String?
    val avatarUrl: String?
    fun getSession(): AuthorizationResult?
    val key: String?
    val isLocked: Boolean
    val isActive: Boolean
    val isExpired: Boolean
    val isBackedUp: Boolean
    val isRemoved: Boolean
    val isSyncEnabled: Boolean
    fun getLastSyncTime(): Long
    fun getUid(): Uid?
    val serverUrl: String?
    fun getSettings(): Stash?
    val label: String?
    val isGuest: Boolean
    val type: MasterToken?
    val locale: String?
    fun getSecret(): String?
    fun getProfile(): AccountType?
    val refreshToken: String?
    val token: String?
    fun getPreferences(): AccountRecord?
}
