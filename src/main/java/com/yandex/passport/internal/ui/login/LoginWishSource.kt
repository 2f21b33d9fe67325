package com.yandex.passport.internal.ui.login

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.yandex.passport.common.coroutine.withSupervisor
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.ui.common.web.WebViewCallbacks
import com.yandex.passport.internal.ui.login.model.LoginWish
import app.log.LogLevel
import app.log.Logger2
import app.mvi.WishSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

internal class LoginWishSource(
    activity: ComponentActivity
) : WishSource<LoginWish> {

    /**
     * There is no replay or extra buffer, so a wish sent while nothing collects is dropped.
     */
    private val wishes = MutableSharedFlow<LoginWish>()
    private val scope = activity.lifecycleScope.withSupervisor()

    override fun wishes(): SharedFlow<LoginWish> =
        wishes.asSharedFlow()

    /**
     * Emits OnChallengeResult once the deferred result completes. Returns data rather than the Job so
     * the call can be chained. The wish is lost if the activity's scope ends first.
     */
    fun wireChallengeResult(uid: PassportUid, data: WebViewCallbacks<Boolean>) = scope.launch {
        wishes.emit(LoginWish.OnChallengeResult(uid, data.resultFlow.await()))
    }.let {
        data
    }

    fun wish(wish: LoginWish) {
        if (Logger2.isEnabled()) {
            Logger2.log(LogLevel.DEBUG, null, "new wish $wish")
        }
        // When tryEmit fails, a suspending emit in a new coroutine delivers the wish, so wish
        // never blocks its caller.
        if (!wishes.tryEmit(wish)) {
            scope.launch {
                wishes.emit(wish)
            }
        }
    }
}
