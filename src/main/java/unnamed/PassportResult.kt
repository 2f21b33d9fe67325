/*
 * Maps web view outcomes to activity results. Each WebViewResult case gets a fixed result code,
 * and the cases that carry data also get a Bundle of extras under fixed string keys. The web
 * events are turned into the matching WebViewResult cases. The receiving side has to match both
 * the codes and the keys.
 */
package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf

/**
 * The when has no else branch, so each new WebViewResult subtype needs its own code and bundle
 * here.
 */
internal fun WebViewResult.toActivityResult(): ActivityResultData =
    when (this) {
        is WebViewResult.Success -> ActivityResultFactory.of(-1)
        is WebViewResult.Aborted -> ActivityResultFactory.of(666)
        is WebViewResult.PurposeResult -> ActivityResultFactory.withExtras(42, toPurposeResultBundle())
        is WebViewResult.Failure -> ActivityResultFactory.withExtras(13, toExceptionBundle())
        is WebViewResult.SwitchAccount -> ActivityResultFactory.withExtras(392, toEnvironmentBundle())
        is WebViewResult.UrlResult -> ActivityResultFactory.withExtras(43, toUrlResultBundle())
    }

private fun WebViewResult.UrlResult.toUrlResultBundle(): Bundle =
    bundleOf("passport-result-url" to url)

private fun WebViewResult.Failure.toExceptionBundle(): Bundle =
    bundleOf("exception" to throwable)

/**
 * Uses the same url key as UrlResult, so a receiver reads the url the same way for both codes.
 */
private fun WebViewResult.PurposeResult.toPurposeResultBundle(): Bundle =
    bundleOf(
        "passport-result-url" to url,
        "passport-result-purpose" to purpose,
    )

/**
 * The uid is split into its environment id and raw value, and both are needed to rebuild it.
 */
private fun WebViewResult.SwitchAccount.toEnvironmentBundle(): Bundle =
    bundleOf(
        "passport-result-environment" to selectedUid.environment.id,
        "passport-result-uid" to selectedUid.value,
    )

internal fun WebErrorEvent.toExceptionResult(): WebViewResult =
    WebViewResult.Failure(WebResultException.from(error))

internal fun PurposeEvent.toPurposeResult(): WebViewResult = WebViewResult.PurposeResult(url, purpose)

internal fun UrlEvent.toUrlResult(): WebViewResult = WebViewResult.UrlResult(url)
