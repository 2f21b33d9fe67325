/*
 * Writes a MasterAccount into a Parcel as a Bundle and reads it back, using MasterAccount's bundle
 * helpers.
 */
package unnamed

import android.os.Parcel
import com.yandex.passport.internal.account.MasterAccount

object BundleStateParceler {

    fun writeToParcel(masterAccount: MasterAccount, parcel: Parcel, flags: Int) {
        parcel.writeBundle(MasterAccount.MasterAccountBundles.wrapMasterAccount(masterAccount))
    }

    fun createFromParcel(parcel: Parcel): MasterAccount {
        // The !! throws if the parcel holds a null bundle at this position.
        return parcel.readBundle(MasterAccount::class.java.classLoader)!!
            .run(MasterAccount.MasterAccountBundles::extractMasterAccount)
    }
}
