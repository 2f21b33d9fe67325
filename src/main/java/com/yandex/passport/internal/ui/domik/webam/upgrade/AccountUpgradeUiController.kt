/*
 * Drives the visibility of an upgrade WebView and an overlay container (progress bar, error image,
 * error message, back button) from a single state property. The WebAmScreen hooks showProgress and
 * showWebView map onto the Cancelled and Loaded states, and callers can also assign error states
 * directly. Each state change runs one show function that toggles the views and then rewires the
 * back button through switchButton. The callback field is read at click time by the Cancel button
 * but only at entry time for the connection-lost screen, so it should be set before that state is
 * entered.
 */
package com.yandex.passport.internal.ui.domik.webam.upgrade

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.webkit.WebView
import android.widget.Button
import com.yandex.passport.R
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmScreen
import views.onClick
import views.setTextResource

internal class AccountUpgradeUiController(private val ui: UpgradeWebViewContainer) : WebAmScreen {

    override val webView: WebView
        get() = ui.webView

    /**
     * Run by the Cancel button and by the connection-lost button; null makes both do nothing.
     */
    var callback: (() -> Unit)? = null

    /**
     * The progress screen is the Cancelled state: a spinner plus a Cancel button that runs
     * callback.
     */
    override fun showProgress(cancelBtnCallback: View.OnClickListener) {
        state = ViewState.Cancelled
    }

    override fun showWebView() {
        state = ViewState.Loaded
    }

    // The initial value is stored directly, without running the setter
    var state: ViewState = ViewState.Loaded
        set(value) {
            // Repeated states are skipped, so the initial Loaded value means a first showWebView
            // changes no views. NotFoundError and UnexpectedError compare their lambdas by
            // reference, so a different lambda instance counts as a change.
            if (state == value) return

            when (value) {
                ViewState.Cancelled -> showCancelled()
                ViewState.ConnectionLostError -> showConnectionLost()
                is ViewState.NotFoundError -> showNotFound(value.buttonCallback)
                ViewState.Loaded -> showLoaded()
                is ViewState.UnexpectedError -> showUnexpectedError(value.buttonCallback)
            }

            field = value
        }

    private fun showConnectionLost() {
        webView.visibility = GONE
        with(ui.container) {
            root.visibility = VISIBLE
            progressBar.visibility = VISIBLE
            errorImage.visibility = GONE
            errorMessage.visibility = VISIBLE
            errorMessage.setText(R.string.passport_webview_coonection_lost_error_text)
        }

        // The callback is captured now: if it is null here, the button stays a no-op even when
        // callback is assigned later.
        switchButton(ButtonState.CallbackButton(callback ?: {}))
    }

    private fun showNotFound(callback: () -> Unit) {
        webView.visibility = GONE

        with(ui.container) {
            root.visibility = VISIBLE
            progressBar.visibility = GONE
            errorImage.visibility = VISIBLE
            errorImage.setImageResource(R.drawable.passport_domik_webam_notfound_error)
            errorMessage.visibility = VISIBLE
            errorMessage.setText(R.string.passport_webview_404_error_text)
        }
        switchButton(ButtonState.CallbackButton(callback))
    }

    private fun showCancelled() {
        webView.visibility = GONE
        with(ui.container) {
            root.visibility = VISIBLE
            progressBar.visibility = VISIBLE
            errorImage.visibility = GONE
            errorMessage.visibility = GONE
        }

        switchButton(ButtonState.CancelButton)
    }

    private fun showUnexpectedError(callback: () -> Unit) {
        webView.visibility = GONE
        with(ui.container) {
            root.visibility = VISIBLE
            progressBar.visibility = GONE
            errorImage.visibility = VISIBLE
            errorMessage.visibility = VISIBLE
            errorImage.setImageResource(R.drawable.passport_domik_webam_notfound_error)
            errorMessage.setText(R.string.passport_webview_unexpected_error_text)
        }
        switchButton(ButtonState.CallbackButton(callback))
    }

    private fun showLoaded() {
        webView.visibility = VISIBLE
        with(ui.container) {
            root.visibility = GONE
            // Only the listener is cleared; the button keeps its last text and visibility, hidden
            // along with the root.
            backButton.setOnClickListener(null)
        }
    }

    /**
     * Sets the back button's visibility, label and click action. CallbackButton fixes its lambda
     * when it is created, while CancelButton looks up callback on each click.
     */
    private fun switchButton(buttonState: ButtonState) {
        val backButton: Button = ui.container.backButton

        if (buttonState == ButtonState.HiddenButton) {
            backButton.visibility = GONE
            backButton.text = ""
            backButton.setOnClickListener(null)
        } else if (buttonState == ButtonState.CancelButton) {
            backButton.visibility = VISIBLE
            backButton.setTextResource(android.R.string.cancel)
            backButton.onClick { callback?.invoke() }
        } else if (buttonState is ButtonState.CallbackButton) {
            backButton.visibility = VISIBLE
            backButton.setTextResource(R.string.passport_webview_back_button_text)
            backButton.onClick { buttonState.callback() }
        }
    }

    private sealed class ButtonState {
        object HiddenButton : ButtonState()
        object CancelButton : ButtonState()
        class CallbackButton(
            val callback: () -> Unit
        ) : ButtonState()
    }

    /**
     * Each value maps to one screen in the state setter; the two error states carry the action for
     * their back button.
     */
    sealed class ViewState {
        object Loaded : ViewState()
        object Cancelled : ViewState()
        object ConnectionLostError : ViewState()
        data class NotFoundError(
            val buttonCallback: () -> Unit,
        ) : ViewState()

        data class UnexpectedError(
            val buttonCallback: () -> Unit,
        ) : ViewState()
    }
}
