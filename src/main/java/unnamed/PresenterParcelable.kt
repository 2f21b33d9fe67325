/*
 * Base for parcelable objects that subclasses bind to a presenter through withPresenter. The
 * Parcel constructor reads nothing, and getNavigation returns null unless overridden.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

abstract class PresenterParcelable : Parcelable {
    constructor()

    constructor(@Suppress("UNUSED_PARAMETER") unused: Parcel)

    abstract fun withPresenter(presenter: LoginViewModel2?): PresenterParcelable?
    open fun getNavigation(): MasterAccount? {
        return null
    }

    override fun describeContents(): Int {
        return 0
    }
}
