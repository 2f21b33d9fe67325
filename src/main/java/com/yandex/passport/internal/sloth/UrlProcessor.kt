/*
 * Maps each URL the web page navigates to onto a UrlAction. processUrl has UrlChecker classify the
 * URL against the WebAm start URL for the configured environment. Allowed URLs proceed unless
 * their path is the start path plus finish; then handleStatus reads the status query parameter and
 * delegates to FinishProcessor, reports a cancel, or calls handleError.
 */
package com.yandex.passport.internal.sloth

import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.network.BaseUrlProvider
import com.yandex.passport.internal.ui.domik.webam.UrlChecker
import logging.ErrorReporter
import app.log.LogLevel
import logging.Logger

internal class UrlProcessor(
    private val params: SlothParams,
    private val baseUrlDispatcher: BaseUrlProvider,
    private val urlChecker: UrlChecker,
    private val finishProcessor: FinishProcessor,
    private val reporter: SlothEventReporter
) {

    fun processUrl(url: CommonUrl): UrlAction {
        if (Logger.isEnabled()) {
            Logger.log(LogLevel.DEBUG, null, "process(url=$url)")
        }
        val startUrl = CommonUrl.from(baseUrlDispatcher.getWebAmUrl(params.environment))
        // Example: a start URL with path /am gives /am/finish; only an allowed URL with exactly
        // that path, whatever its query, is treated as a result.
        val endUri = startUrl.parse().buildUpon().appendPath("finish").build()
        return when (urlChecker.check(url, startUrl)) {
            UrlChecker.Result.ALLOWED -> if (endUri.path != url.getPath()) {
                // we do not need to report anything here, continue authentication
                UrlAction.Proceed
            } else {
                handleStatus(url)
            }
            UrlChecker.Result.BLOCKED -> {
                UrlAction.Blocked
            }
            UrlChecker.Result.EXTERNAL -> {
                UrlAction.ExternalUrl(url, false)
            }
            UrlChecker.Result.EXTERNAL_AND_CANCEL -> {
                UrlAction.ExternalUrl(url, true)
            }
        }
    }

    fun handleError(url: CommonUrl): UrlAction {
        if (Logger.isEnabled()) {
            Logger.log(LogLevel.ERROR, null, "WebAm error ${url.getErrorText()}")
        }
        val errorCodes = url.getQueryParameter("errors")
        // A missing errors parameter is reported as N/A.
        reporter.reportEvent(SlothEvent2.ErrorEvent(errorCodes ?: "N/A"))
        // If the page already showed the error, finish without another message; otherwise
        // errorCodes, possibly null, is passed on for display.
        return if (url.getBooleanQueryParameter("errorShownToUser", false)) {
            UrlAction.Finish
        } else {
            UrlAction.ShowErrorAndClose(errorCodes)
        }
    }

    fun handleStatus(url: CommonUrl): UrlAction {
        return when (url.getQueryParameter("status")) {
            "ok" -> finishProcessor.finish(url)
            "cancel" -> {
                if (Logger.isEnabled()) {
                    Logger.log(LogLevel.ERROR, null, "WebAm cancel")
                }
                reporter.reportEvent(SlothEvent2.CanceledEvent)
                UrlAction.Finish
            }
            "error" -> handleError(url)
            else -> {
                if (ErrorReporter.isEnabled()) {
                    ErrorReporter.report("Illegal Argument Url $url")
                }
                // An unknown or missing status is reported and still closes the flow with an
                // error.
                UrlAction.ShowErrorAndClose("")
            }
        }
    }
}
