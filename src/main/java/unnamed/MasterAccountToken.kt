/*
 * Wraps a MasterAccount as a parcelable presenter state that convertTo turns into the next state.
 * It resolves a language for the account's uid and passes it with the presenter's properties to
 * fetchPermissions, returning a PermissionsSuccessToken on success. An InvalidTokenException
 * reports an event, launches the router and yields a silent ReloginToken. IOException,
 * JSONException and RetryableApiException go to onError and yield null, and any other exception
 * propagates to the caller.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import java.io.IOException
import org.json.JSONException

class MasterAccountToken(override val masterAccount: MasterAccount) : PresenterParcelable() {

    override fun convertTo(presenter: LoginViewModel2): PresenterParcelable? {
        return try {
            val locale = presenter.suggestedLanguageUseCase.let { useCase ->
                LanguageResolver.resolve(
                    useCase, SuggestedLanguageUseCase.Request(masterAccount.uid.value, null)
                )
            }
            val permissions = presenter.sessionInteractor.run {
                // The resolved language is passed fourth, separately from properties.locale, which
                // is passed last.
                fetchPermissions(masterAccount.type, presenter.properties.tld,
                    presenter.properties.clientId, locale, presenter.properties.scope,
                    presenter.properties.parameters, presenter.properties.environment,
                    presenter.properties.locale)
            }
            PermissionsSuccessToken(permissions, masterAccount)
        } catch (e: InvalidTokenException) {
            presenter.authFlow.reportEvent(masterAccount, UsageEventType.AUTH_SDK_NATIVE)
            presenter.launchRouter(masterAccount.uid)
            ReloginToken(masterAccount.uid, silent = true)
        } catch (e: IOException) {
            presenter.onError(e, masterAccount)
            null
        } catch (e: JSONException) {
            presenter.onError(e, masterAccount)
            null
        } catch (e: RetryableApiException) {
            presenter.onError(e, masterAccount)
            null
        }
    }

    /**
     * Only the master account is written, so createFromParcel reads back exactly this one
     * parcelable.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(masterAccount, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MasterAccountToken> = ParcelCreator()

        internal class ParcelCreator internal constructor() :
            Parcelable.Creator<MasterAccountToken> {
            override fun newArray(size: Int) = Array<MasterAccountToken?>(size) { null }

            override fun createFromParcel(parcel: Parcel) = MasterAccountToken(
                masterAccount = parcel.readParcelable(MasterAccountToken::class.java.classLoader)!!

            )
        }
    }
}
