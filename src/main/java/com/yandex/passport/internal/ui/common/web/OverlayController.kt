/*
 * Switches a WebViewLayout between three states by toggling visibility: an error page (errorLayout
 * with a message), a loading state (progressBar shown, web view hidden while keepProgressHidden is
 * set) and the plain web view. It also gives the web view a rounded-rectangle outline whose corner
 * radius is read from radius each time the outline is computed, so a new radius applies the next
 * time the outline is recomputed.
 */
package com.yandex.passport.internal.ui.common.web

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import dsl.setTextRes

internal class OverlayController(ui: WebViewLayout) {

    private val ui: WebViewLayout

    var radius = 0f

    /**
     * Пока флаг поднят, [showCancelButton] прячет вебвью.
     */
    var keepProgressHidden = true

    fun hideProgress() {
        // Only errorLayout is hidden; progressBar and webView keep their current visibility.
        ui.errorLayout.apply {
            visibility = View.GONE
        }
    }

    fun showErrorPage(messageRes: Int, hideWebView: Boolean) {
        // Reuses showProgress to show errorLayout with the message, then hides the progress bar;
        // the web view stays as it was unless hideWebView is true.
        showProgress(messageRes)
        ui.progressBar.visibility = View.GONE

        if (hideWebView) {
            ui.webView.visibility = View.GONE
        }
    }

    fun showProgress(messageRes: Int) {
        ui.errorLayout.apply {
            visibility = View.VISIBLE
        }
        ui.errorMessageView.setTextRes(messageRes)
    }

    /**
     * Показывает прогрессбар на вебвьюхе
     */
    fun showCancelButton(cancelBtnCallback: View.OnClickListener) {
        hideProgress()
        ui.progressBar.visibility = View.VISIBLE

        // keepProgressHidden starts as true, so by default the web view is hidden while the
        // progress bar is shown.
        if (keepProgressHidden) {
            ui.webView.visibility = View.GONE
        } else {
            ui.webView.visibility = View.VISIBLE
        }
    }

    fun showWebView() {
        hideProgress()
        ui.progressBar.visibility = View.GONE
        ui.webView.visibility = View.VISIBLE
        ui.webView.requestFocus()
    }

    init {
        this.ui = ui
        ui.webView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
    }
}
