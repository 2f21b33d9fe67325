package com.yandex.passport.internal.ui.browser

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Opens a sign-in page in the browser and waits for the browser to come back to the app at the social return
 * address ([BrowserUtils.getSocialUriPrefix]): that address ends the screen with RESULT_OK and the address as the
 * result's data. Coming back without it (the browser was closed) ends it with RESULT_CANCELED.
 */
class SocialBrowserActivity : AppCompatActivity() {

    private var browserOpened = false
    private var resumedSinceOpened = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        browserOpened = savedInstanceState?.getBoolean(KEY_BROWSER_OPENED) ?: false
        resumedSinceOpened = browserOpened
        if (returnData(intent) != null) {
            finishWithReturn(intent)
            return
        }
        if (!browserOpened) {
            openBrowser()
        }
    }

    private fun openBrowser() {
        val uri: Uri? = intent.getParcelableExtra(EXTRA_URI)
        val browserIntent = Intent(Intent.ACTION_VIEW, uri)
        if (!intent.getBooleanExtra(EXTRA_SKIP_TARGET_PACKAGE, false)) {
            val targetPackage = intent.getStringExtra(EXTRA_TARGET_PACKAGE)
                ?: BrowserUtils.findBrowserPackage(packageManager)
            if (targetPackage != null) {
                browserIntent.setPackage(targetPackage)
            }
        }
        try {
            startActivity(browserIntent)
            browserOpened = true
        } catch (e: ActivityNotFoundException) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (returnData(intent) != null) {
            finishWithReturn(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // The first resume comes right after the browser is asked to open; a later one without the return
        // address means the user came back from the browser without signing in.
        if (browserOpened && !isFinishing) {
            if (resumedSinceOpened) {
                setResult(Activity.RESULT_CANCELED)
                finish()
            } else {
                resumedSinceOpened = true
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_BROWSER_OPENED, browserOpened)
    }

    private fun returnData(intent: Intent): Uri? =
        intent.data?.takeIf { it.toString().startsWith(BrowserUtils.getSocialUriPrefix(this)) }

    private fun finishWithReturn(intent: Intent) {
        setResult(Activity.RESULT_OK, Intent().setData(intent.data))
        finish()
    }

    companion object {
        private const val EXTRA_URI = "url"
        private const val EXTRA_TARGET_PACKAGE = "target-package-name"
        private const val EXTRA_SKIP_TARGET_PACKAGE = "skip-setting-target-package-name"
        private const val KEY_BROWSER_OPENED = "browser-opened"

        @JvmStatic
        fun createIntent(
            context: Context,
            uri: Uri,
            targetPackageName: String?,
            skipSettingTargetPackageName: Boolean
        ): Intent = Intent(context, SocialBrowserActivity::class.java)
            .putExtra(EXTRA_URI, uri)
            .putExtra(EXTRA_TARGET_PACKAGE, targetPackageName)
            .putExtra(EXTRA_SKIP_TARGET_PACKAGE, skipSettingTargetPackageName)
    }
}
