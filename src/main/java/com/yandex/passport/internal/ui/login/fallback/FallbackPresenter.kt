/*
 * Runs the domik sign-in activity as a fallback while showing a centered progress spinner, and
 * turns its result into a login wish. Binding builds the domik intent from the screen data,
 * registers a result launcher on the login activity, and suspends until a result arrives or the
 * coroutine is cancelled.
 */
package com.yandex.passport.internal.ui.login.fallback

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import activityresult.ActivityResult
import activityresult.IntentContract
import activityresult.ResultCode
import activityresult.registerForResult
import com.yandex.passport.internal.ui.domik.DomikActivity
import com.yandex.passport.internal.ui.login.LoginActivity
import com.yandex.passport.internal.ui.login.LoginWishSource
import com.yandex.passport.internal.ui.login.model.LoginScreen
import com.yandex.passport.internal.ui.login.model.LoginWish
import com.yandex.passport.internal.widget.FancyProgressBar
import com.yandex.passport.internal.widget.FancyProgressBarFactory
import dimens.DimenUnits
import dsl.LayoutUi
import dsl.Ui
import dsl.wrapContext
import kotlinx.coroutines.suspendCancellableCoroutine
import slab.BindableSlab
import ui.SlabContext
import kotlin.coroutines.resume

internal class FallbackPresenter(
    private val activity: LoginActivity,
    private val wishSource: LoginWishSource
) : BindableSlab<FrameLayout, Ui<FrameLayout>, LoginScreen.Fallback>() {

    /**
     * This is built once per presenter and returned by ui() on every call, so the same frame
     * serves every bind.
     */
    private val progressView = ProgressViewFactory(activity)

    override fun ui(): Ui<FrameLayout> {
        return progressView
    }

    override suspend fun performBind(data: LoginScreen.Fallback) {
        val intent = DomikActivity.createIntent(
            activity,
            data.properties,
            emptyList(),
            data.selectedAccount,
            data.isRelogin,
            data.isAccountChangeAllowed,
            data.frozenExperiments
        )
        // Launches the domik flow and suspends until it returns a result.
        val result = suspendCancellableCoroutine<ActivityResult> { continuation ->
            val launcher = activity.registerForResult(IntentContract(intent)) { result ->
                if (continuation.isActive) continuation.resume(result)
            }
            launcher.launch(Unit)
            // If the binding coroutine is cancelled, the launcher is unregistered. The isActive
            // check in the callback keeps a late result from resuming a cancelled continuation.
            continuation.invokeOnCancellation {
                launcher.unregister()
            }
        }
        // For example, if going back is allowed and the user cancels domik, Retry is wished. When
        // canGoBack is false, the same cancel is passed on as a fallback result.
        if (data.canGoBack && result.code == ResultCode.Canceled) {
            wishSource.wish(LoginWish.Retry)
        } else {
            // The numeric result code and the returned intent go into the wish unchanged.
            wishSource.wish(LoginWish.OnFallbackResult(result.code.code, result.intent))
        }
    }

    class ProgressViewFactory(
        context: Context
    ) : LayoutUi<FrameLayout>(context) {

        // A frame with a centered white progress bar.
        override fun SlabContext.layout(): FrameLayout {
            val frame = FrameLayout(wrapContext(ctx, 0))

            // The factory returns a plain View, which is cast to FancyProgressBar below so its
            // color can be set.
            val view: View = FancyProgressBarFactory(wrapContext(frame.context, 0), 0, 0)
            frame.addView(view)
            val bar = view as FancyProgressBar
            bar.color = Color.WHITE
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // These WRAP_CONTENT params are overridden with a fixed 50dp square and centered in
            // the frame.
            val frameParams = params as FrameLayout.LayoutParams
            frameParams.width = DimenUnits.dp(50)
            frameParams.height = DimenUnits.dp(50)
            frameParams.gravity = Gravity.CENTER
            bar.layoutParams = params
            return frame
        }
    }
}
