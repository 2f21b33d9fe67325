/*
 * Base view model for social authenticators; subclasses publish results through its LiveData
 * streams, which SocialAuthFragment observes. The constructor calls onInit only when there is no
 * saved state, so a restored instance does not start the flow again.
 */
package com.yandex.passport.internal.ui.social.authenticators

import android.content.Intent
import android.os.Bundle
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.AuthErrorMapper
import com.yandex.passport.internal.ui.base.ActivityRequest
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.util.MainThreadLiveData
import com.yandex.passport.internal.ui.util.SingleLiveEvent

internal abstract class BaseSocialAuthenticator(
    @JvmField protected val loginProperties: LoginProperties,
    @JvmField val configuration: SocialConfiguration,
    @JvmField protected val socialReporter: AuthAnalyticsReporter,
    savedInstanceState: Bundle?,
    protected val isRelogin: Boolean
): BaseDomikViewModel() {

    val accountEvent: MainThreadLiveData<MasterAccount> = MainThreadLiveData.empty()
    val loadingEvent: MainThreadLiveData<Boolean> = MainThreadLiveData.empty()
    /**
     * activityInfoEvent and booleanEvent carry single actions: a launch request and a restart.
     */
    val activityInfoEvent: SingleLiveEvent<ActivityRequest> = SingleLiveEvent()
    val booleanEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()
    protected val messages: AuthErrorMapper = AuthErrorMapper()

    init {
        if (savedInstanceState == null) {
            onInit()
        }
    }

    /**
     * Returns accountEvent itself, typed as Any.
     */
    val accountData: Any
        get() = accountEvent

    /**
     * Turns the throwable into an error code through the inherited errors mapper and publishes it
     * on events.
     */
    open fun handleError(throwable: Throwable) {
        events.value = errors.exceptionToErrorCode(throwable)
    }

    /**
     * By default results are ignored; subclasses that call postActivityInfo must override this to
     * receive the result.
     */
    open fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    open fun onInit() {
    }

    /**
     * The fragment reads a true value as a request to go back.
     */
    open fun showLoading() {
        loadingEvent.value = true
    }

    open fun postActivityInfo(showActivityInfo: ActivityRequest) {
        activityInfoEvent.value = showActivityInfo
    }

    /**
     * Throws ClassCastException if the argument is not a MasterAccount.
     */
    fun postAccount(account: Any) {
        accountEvent.value = account as MasterAccount
    }

    companion object
}
