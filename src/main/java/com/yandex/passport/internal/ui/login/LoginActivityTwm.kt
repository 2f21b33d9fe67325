/*
 * A view model that owns a login model component and connects it to a caller's wish source and
 * renderer. It is its own coroutine scope backed by viewModelScope. bind launches the source and
 * renderer bindings as children of whichever coroutine calls it, so they stop when that coroutine
 * is cancelled.
 */
package com.yandex.passport.internal.ui.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.ui.login.model.LoginState
import com.yandex.passport.internal.ui.login.model.LoginWish
import app.mvi.Renderer
import app.mvi.WishSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal class LoginActivityTwm : ViewModel(), CoroutineScope {

    internal class TwmRef(val twm: LoginActivityTwm)

    /**
     * Declared before init, so the component already exists when init asks it for the model.
     */
    private val component =
        PassportDi.getInstance().createLoginModelComponent(TwmRef(this))

    init {
        component.getModel().wireWith(this)
    }

    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    suspend fun bind(wishSource: WishSource<LoginWish>, renderer: Renderer<LoginState>) {
        // Runs in the caller's coroutine context, not in the view model's scope
        val scope = CoroutineScope(kotlin.coroutines.coroutineContext)
        val model = component.getModel()
        // Source and renderer are bound in separate coroutines, so a long-running binding on one
        // side does not hold up the other.
        scope.launch { model.bindSource(wishSource) }
        scope.launch { model.bindRenderer(renderer) }
    }
}
