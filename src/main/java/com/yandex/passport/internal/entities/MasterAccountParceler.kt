/*
 * Parcels a MasterAccount as a single Bundle built by MasterAccountBundles and rebuilds the
 * account by extracting it from that Bundle. On read, a null Bundle throws at the !! assertion.
 */
package com.yandex.passport.internal.entities

import android.os.Parcel
import com.yandex.passport.internal.account.MasterAccount

internal object MasterAccountParceler {

    fun readFromParcel(parcel: Parcel): MasterAccount {
        val bundle = parcel.readBundle(MasterAccount::class.java.classLoader)!!
        return MasterAccount.MasterAccountBundles.extractMasterAccount(bundle)
    }

    fun MasterAccount.writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeBundle(MasterAccount.MasterAccountBundles.wrapMasterAccount(this))
    }
}
