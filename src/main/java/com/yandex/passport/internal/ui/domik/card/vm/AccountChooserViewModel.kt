/*
 * Backs an account-chooser card with two interactions that report through LiveData. Choosing a uid
 * loads a change-password URL, and the result is posted to resultQueue. Restoring a URL for a uid
 * posts the restored Uri to uriLiveData. Both interactions post their errors to the stateLiveData
 * inherited from BaseCardViewModel, so observers see failures from either flow in one place.
 */
package com.yandex.passport.internal.ui.domik.card.vm

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.entities.PassportUid
import unnamed.PersonProfileHelper
import com.yandex.passport.internal.interaction.ChangePasswordUrlInteraction
import com.yandex.passport.internal.interaction.UrlRestoreInteraction
import com.yandex.passport.internal.network.UrlRestorer
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.ui.suspicious.ChangePasswordData
import com.yandex.passport.internal.ui.util.MainThreadLiveData
import com.yandex.passport.internal.ui.util.SingleLiveEvent

internal class AccountChooserViewModel(
    accountsRetriever: ImmediateAccountProvider,
    clientChooser: PassportEnvironmentClients,
    appLocaleInfo: AppLocaleInfo,
    urlRestorer: UrlRestorer,
    personProfileHelper: PersonProfileHelper
) : BaseCardViewModel() {
    val urlRestoreInteraction: UrlRestoreInteraction
    private val chooseAccountInteraction: ChangePasswordUrlInteraction

    val uriLiveData: MutableLiveData<Uri> = MainThreadLiveData.empty()
    val resultQueue: SingleLiveEvent<ChangePasswordData> = SingleLiveEvent()

    /**
     * The property initializers above run before this block, so uriLiveData and resultQueue exist
     * when the callbacks are built; the base class's stateLiveData is set up earlier still, in the
     * superclass constructor.
     */
    init {
        urlRestoreInteraction = registerInteraction(
            UrlRestoreInteraction(
                urlRestorer,
                personProfileHelper,
                { uriLiveData.postValue(it) },
                { stateLiveData.postValue(it) }
            )
        )
        chooseAccountInteraction = registerInteraction(
            ChangePasswordUrlInteraction(
                accountsRetriever,
                clientChooser,
                appLocaleInfo,
                personProfileHelper,
                { resultQueue.postValue(it) },
                { stateLiveData.postValue(it) }
            )
        )
    }

    fun onUidSelected(uid: PassportUid) {
        // Only uid.value is passed on, not the PassportUid itself as in restoreUrlForUid.
        chooseAccountInteraction.loadUrl(uid.value)
    }

    fun restoreUrlForUid(uid: PassportUid, uri: Uri) {
        urlRestoreInteraction.restoreUrl(uid, uri)
    }
}
