package unnamed

import android.os.Parcel

object BundleStateParceler {

    fun MasterAccount.writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeBundle(MasterAccount.MasterAccountBundles.putMasterAccount(this))
    }

    fun createFromParcel(parcel: Parcel): MasterAccount? {
        // Assumes a bundle was written. A null bundle throws NullPointerException here.
        return parcel.readBundle(MasterAccount::class.java.classLoader)!!
            .run(MasterAccount.MasterAccountBundles::getMasterAccount)
    }
}
