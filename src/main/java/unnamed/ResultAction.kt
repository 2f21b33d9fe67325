/*
 * A parcelable action that hands its stored result to LoginViewModel2.onTokenReceived when it is
 * applied, then returns null.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class ResultAction(
    private val result: ResultContainer,
) : PresenterParcelable() {

    override fun withPresenter(presenter: LoginViewModel2): PresenterParcelable? {
        presenter.onTokenReceived(result)
        return null
    }

    /**
     * Only the result is written, so createFromParcel reads back exactly the container's own
     * parceled form.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        result.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResultAction> = ResultActionCreator()
    }

    class ResultActionCreator : Parcelable.Creator<ResultAction> {
        override fun createFromParcel(parcel: Parcel): ResultAction =
            ResultAction(ResultContainer.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<ResultAction?> = arrayOfNulls(size)
    }
}
