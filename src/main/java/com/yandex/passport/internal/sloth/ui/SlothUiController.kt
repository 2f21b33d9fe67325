/*
 * Switches one screen between a WebView and an overlay of progress and error views that share a
 * single action button. Assigning state picks a show method. Each show method sets the visibility
 * of the WebView, the overlay root, the progress bar, the image and the text, then calls
 * switchButton to rebind the button. retryCallback is shared state: the cancel button reads it on
 * each click, and the connection-lost screen falls back to it. As a WebAmScreen, showProgress and
 * showWebView map progress and page calls onto these states.
 */
package com.yandex.passport.internal.sloth.ui

import android.view.View
import android.webkit.WebView
import com.yandex.passport.R
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmScreen
import dsl.onClick
import dsl.setTextResource

internal class SlothUiController(
        val ui: SlothView
) : WebAmScreen {

    sealed class UiState {
        object Loaded: UiState()
        object Cancelled: UiState()
        data class NotFoundError(val buttonCallback: () -> Unit): UiState()
        object ConnectionLost: UiState()
        data class UnexpectedError(val buttonCallback: () -> Unit): UiState()
    }

    sealed class ButtonState {
        object Hidden: ButtonState()
        class BackButton(val callback: () -> Unit): ButtonState()
        object CancelButton: ButtonState()
    }

    /**
     * Starts as Loaded without rendering anything, so assigning Loaded before any other state is
     * skipped by the equality check below.
     */
    var state: UiState = UiState.Loaded
        set(value) {
            // Skips re-rendering when the new value equals the stored one. Objects match by
            // identity and data classes by their callback, so passing a different lambda
            // re-renders.
            if (value == field) return

            when (value) {
                is UiState.Cancelled -> showLoading()
                is UiState.NotFoundError -> showNotFoundError(value.buttonCallback)
                is UiState.ConnectionLost -> showConnectionLostError()
                is UiState.UnexpectedError -> showUnexpectedError(value.buttonCallback)
                is UiState.Loaded -> showWebView()
            }

            // Stored only after rendering. Calling a show method directly leaves this unchanged,
            // so a later assignment equal to the stored value is skipped and the directly shown
            // views stay.
            field = value
        }

    /**
     * Fallback action for the button: the cancel button reads it at click time, while
     * showConnectionLostError captures its value when called. When it is null, both do nothing.
     */
    var retryCallback: (() -> Unit)? = null

    override val webView: WebView
        get() = ui.webView


    override fun showProgress(cancelBtnCallback: View.OnClickListener) {
        // The cancel button invokes retryCallback, not the given listener.
        state = UiState.Cancelled
    }

    /**
     * Renders the WebView only if the state was something other than Loaded.
     */
    fun hideProgress() {
        state = UiState.Loaded
    }

    /**
     * Unlike the other error screens, this one keeps the progress bar visible and shows no image.
     * The back action is the given callback, else the current retryCallback, else a no-op. For
     * example, state = ConnectionLost passes no callback, so retryCallback is used.
     */
    fun showConnectionLostError(callback: (() -> Unit)? = null) {
        webView.visibility = View.GONE
        ui.views.root.visibility = View.VISIBLE
        ui.views.progressBar.visibility = View.VISIBLE
        ui.views.imageView.visibility = View.GONE
        ui.views.errorText.visibility = View.VISIBLE
        ui.views.errorText.setText(R.string.passport_webview_coonection_lost_error_text)
        switchButton(ButtonState.BackButton(callback ?: retryCallback ?: {}))
    }

    fun showNotFoundError(buttonCallback: () -> Unit) {
        webView.visibility = View.GONE
        ui.views.root.visibility = View.VISIBLE
        ui.views.progressBar.visibility = View.GONE
        ui.views.imageView.visibility = View.VISIBLE
        ui.views.imageView.setImageResource(R.drawable.passport_domik_webam_notfound_error)
        ui.views.errorText.visibility = View.VISIBLE
        ui.views.errorText.setText(R.string.passport_webview_404_error_text)
        switchButton(ButtonState.BackButton(buttonCallback))
    }

    /**
     * Used for the Cancelled state: only the progress bar shows, with the cancel button bound to
     * retryCallback.
     */
    fun showLoading() {
        webView.visibility = View.GONE
        ui.views.root.visibility = View.VISIBLE
        ui.views.progressBar.visibility = View.VISIBLE
        ui.views.imageView.visibility = View.GONE
        ui.views.errorText.visibility = View.GONE
        switchButton(ButtonState.CancelButton)
    }

    /**
     * Same view setup as the not-found screen, with only the error text differing.
     */
    fun showUnexpectedError(buttonCallback: () -> Unit) {
        webView.visibility = View.GONE
        ui.views.root.visibility = View.VISIBLE
        ui.views.progressBar.visibility = View.GONE
        ui.views.imageView.visibility = View.VISIBLE
        ui.views.errorText.visibility = View.VISIBLE
        ui.views.imageView.setImageResource(R.drawable.passport_domik_webam_notfound_error)
        ui.views.errorText.setText(R.string.passport_webview_unexpected_error_text)
        switchButton(ButtonState.BackButton(buttonCallback))
    }

    /**
     * Hides the overlay root and clears the button's listener so a stale error or cancel action
     * can't fire. The button's own visibility is left unchanged.
     */
    override fun showWebView() {
        webView.visibility = View.VISIBLE
        ui.views.root.visibility = View.GONE
        ui.views.button.setOnClickListener(null)
    }

    /**
     * Replaces any earlier listener on the one shared button each time it is called.
     */
    fun switchButton(buttonState: ButtonState) {
        val button = ui.views.button
        when (buttonState) {
            is ButtonState.Hidden -> {
                button.visibility = View.GONE
                button.text = ""
                button.setOnClickListener(null)
            }
            is ButtonState.CancelButton -> {
                button.visibility = View.VISIBLE
                setTextResource(button, android.R.string.cancel)
                // retryCallback is read when the button is clicked, so assignments made after this
                // call still take effect.
                onClick(button) { retryCallback?.invoke() }
            }
            is ButtonState.BackButton -> {
                button.visibility = View.VISIBLE
                setTextResource(button, R.string.passport_webview_back_button_text)
                onClick(button) { buttonState.callback() }
            }
        }
    }

}
