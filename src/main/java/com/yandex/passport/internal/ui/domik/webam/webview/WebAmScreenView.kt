/*
 * Binds the web view and a zero-page overlay from an inflated layout and switches between them.
 * The screen shows either the web view alone, or the zero page with a spinner or an error image
 * and text, plus one shared button. Every zero-page method sets the visibility of the web view,
 * spinner, image and text itself, so the result does not depend on the previous state. Each of
 * them also rebinds the button through setButton.
 */
package com.yandex.passport.internal.ui.domik.webam.webview

import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import com.yandex.passport.R
import com.yandex.passport.legacy.ViewHelper

internal class WebAmScreenView(view: View) : WebAmScreen {
    /**
     * Each lookup uses !!, so a layout missing any of these ids throws during construction.
     */
    override val webView: WebView = view.findViewById<WebView>(R.id.webview)!!
    private val zeroPage: View = view.findViewById<View>(R.id.zero_page)!!
    private val progressBar: ProgressBar = zeroPage.findViewById<ProgressBar>(R.id.progress_web)!!
    private val errorImage: ImageView = zeroPage.findViewById<ImageView>(R.id.error_image)!!
    private val errorText: TextView = zeroPage.findViewById<TextView>(R.id.text_error_message)!!
    private val backButton: Button = zeroPage.findViewById<Button>(R.id.button_back)!!

    init {
        // Tinted once here, so later state changes never need to re-tint it.
        ViewHelper.tintProgressBar(progressBar.context, progressBar, R.color.passport_progress_bar)
    }

    override fun showProgress(cancelBtnCallback: View.OnClickListener) {
        zeroPage.visibility = View.VISIBLE
        webView.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
        errorImage.visibility = View.GONE
        errorText.visibility = View.GONE
        // The progress page offers Cancel rather than Back.
        setButton(ButtonType.Cancel, cancelBtnCallback)
    }

    override fun showWebView() {
        zeroPage.visibility = View.GONE
        webView.visibility = View.VISIBLE
        // Clears the listener so the hidden button cannot fire an old callback. Its text and
        // visibility are left as they were.
        backButton.setOnClickListener(null)
    }

    /**
     * Unlike the other error pages, this one keeps the spinner visible next to the lost-connection
     * text and shows no image.
     */
    fun showConnectionLost(closeBtnCallback: View.OnClickListener) {
        zeroPage.visibility = View.VISIBLE
        webView.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
        errorImage.visibility = View.GONE
        errorText.visibility = View.VISIBLE
        errorText.setText(R.string.passport_webview_coonection_lost_error_text)
        setButton(ButtonType.Back, closeBtnCallback)
    }

    /**
     * Shows the not-found image and text with a Back button; the spinner is hidden.
     */
    fun showNotFound(closeBtnCallback: View.OnClickListener) {
        zeroPage.visibility = View.VISIBLE
        webView.visibility = View.GONE
        progressBar.visibility = View.GONE
        errorImage.visibility = View.VISIBLE
        errorImage.setImageResource(R.drawable.passport_domik_webam_notfound_error)
        errorText.visibility = View.VISIBLE
        errorText.setText(R.string.passport_webview_404_error_text)
        setButton(ButtonType.Back, closeBtnCallback)
    }

    /**
     * Same layout as showNotFound, but the text comes from the caller, so resId must be a string
     * resource.
     */
    fun showError(@StringRes resId: Int, closeBtnCallback: View.OnClickListener) {
        zeroPage.visibility = View.VISIBLE
        webView.visibility = View.GONE
        progressBar.visibility = View.GONE
        errorImage.visibility = View.VISIBLE
        errorText.visibility = View.VISIBLE
        errorImage.setImageResource(R.drawable.passport_domik_webam_notfound_error)
        errorText.setText(resId)
        setButton(ButtonType.Back, closeBtnCallback)
    }

    /**
     * Same layout as showNotFound, with the generic unexpected-error text.
     */
    fun showUnexpectedError(closeBtnCallback: View.OnClickListener) {
        zeroPage.visibility = View.VISIBLE
        webView.visibility = View.GONE
        progressBar.visibility = View.GONE
        errorImage.visibility = View.VISIBLE
        errorText.visibility = View.VISIBLE
        errorImage.setImageResource(R.drawable.passport_domik_webam_notfound_error)
        errorText.setText(R.string.passport_webview_unexpected_error_text)
        setButton(ButtonType.Back, closeBtnCallback)
    }

    /**
     * Hidden also clears the text and listener and ignores the listener argument. Cancel and Back
     * set both again, so no old label or callback survives a switch.
     */
    fun setButton(type: ButtonType, listener: View.OnClickListener) {
        when (type) {
            ButtonType.Hidden -> {
                backButton.visibility = View.GONE
                backButton.text = ""
                backButton.setOnClickListener(null)
            }
            ButtonType.Cancel -> {
                backButton.visibility = View.VISIBLE
                backButton.setText(android.R.string.cancel)
                backButton.setOnClickListener(listener)
            }
            ButtonType.Back -> {
                backButton.visibility = View.VISIBLE
                backButton.setText(R.string.passport_webview_back_button_text)
                backButton.setOnClickListener(listener)
            }
        }
    }

    internal enum class ButtonType {
        Hidden, Cancel, Back
    }
}
