/*
 * Groups the four inputs that WebCaseFactory hands to each web case constructor, so all of them
 * share one signature.
 */
package com.yandex.passport.internal.ui.webview.webcases

import android.os.Bundle
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.ui.webview.WebViewActivity

data class WebCaseParams(
    val activity: WebViewActivity,
    val clientChooser: PassportEnvironmentClients,
    val environment: Environment,
    val data: Bundle
)
