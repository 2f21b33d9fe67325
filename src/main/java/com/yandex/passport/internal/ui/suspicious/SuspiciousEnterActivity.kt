/*
 * Builds its views in code and binds them to SuspiciousEnterViewModel, which is fed the push read
 * from the intent. The push is shared by the view model, the event reporter and a PushNotifier
 * made here. Each button reports first, then acts. An error event finishes the screen, and so does
 * the arrival of changePasswordData, after the web view has been opened.
 */
package com.yandex.passport.internal.ui.suspicious

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.yandex.passport.R
import com.yandex.passport.api.Theme
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.push.PushNotifier
import com.yandex.passport.internal.push.SuspiciousEnterPush
import com.yandex.passport.internal.ui.webview.WebViewActivity
import com.yandex.passport.internal.ui.webview.webcases.ChangePasswordCase
import com.yandex.passport.internal.ui.webview.webcases.WebCaseType

/**
 * The screen of a suspicious-login push (PushNotifier opens it, or its notification does): where and from what
 * the account was signed in to, the map of the place, and two answers: it was me (the push is dismissed) or change
 * the password (the account's change-password page opens in the web view). The notification's change-password
 * action opens it with [ACTION_CHANGE_PASSWORD] and goes straight to the page.
 */
internal class SuspiciousEnterActivity : ComponentActivity() {

    private lateinit var push: SuspiciousEnterPush
    private lateinit var viewModel: SuspiciousEnterViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the extra that createIntent sets, requireNotNull throws here and the screen
        // never shows.
        push = requireNotNull(intent.getParcelableExtra(KEY_PUSH)) { "no push in the intent" }
        val component = PassportDi.getPassportProcessGlobalComponent()
        // Made afresh in every onCreate from the global component; it is used only to cancel the
        // push's notification.
        val notifier = PushNotifier(
            applicationContext, component.accountsRetriever, component.eventReporter, component.flagRepository,
            component.experimentsHolder, component.contextUtils
        )
        // The provider reuses an existing model after recreation, so the factory, and the push it
        // captures, runs only on the first creation.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = SuspiciousEnterViewModel(
                component.imageLoadingClient, component.accountsRetriever, component.personProfileHelper,
                component.clientChooser, component.contextUtils, push, component.loginController, component.eventReporter
            ) as T
        })[SuspiciousEnterViewModel::class.java]
        val eventReporter = component.eventReporter

        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val title = TextView(this).apply { setText(R.string.passport_push_warn_push_title) }
        val account = TextView(this)
        val details = TextView(this).apply {
            // Missing fields are dropped: a push with a browser name and an ip but no location
            // shows two lines.
            text = listOfNotNull(push.browserName, push.location, push.ip).joinToString("\n")
        }
        val map = ImageView(this)
        val changePassword = Button(this).apply { setText(R.string.passport_push_toast_change_button) }
        val itWasMe = Button(this).apply { setText(R.string.passport_push_warn_push_confirm_button) }
        listOf(title, account, details, map, changePassword, itWasMe).forEach { layout.addView(it) }
        setContentView(layout)

        // Shows the login when there is one, otherwise the system account's name.
        viewModel.masterAccountEvent.observe(this) { account.text = it.login ?: it.account.name }
        viewModel.avatarBitmap.observe(this) { map.setImageBitmap(it) }
        // The button is disabled while the view model has work in flight, so a second tap cannot
        // start another change.
        viewModel.hasActiveInteractions.observe(this) { changePassword.isEnabled = !it }
        viewModel.changePasswordData.observe(this) { data ->
            startActivity(
                WebViewActivity.createIntent(
                    data.environment, this, Theme.LIGHT, WebCaseType.CHANGE_PASSWORD,
                    ChangePasswordCase.createArgs(data.url, data.returnUrl)
                )
            )
            // Finishing after the web view starts keeps back navigation from returning to this
            // screen.
            finish()
        }
        // Every error is reported together with the push, shown as its code in a toast, and ends
        // the screen.
        viewModel.events.observe(this) { error ->
            eventReporter.reportSuspiciousPushError(push, error.exception)
            Toast.makeText(this, error.errorCode, Toast.LENGTH_SHORT).show()
            finish()
        }
        changePassword.setOnClickListener {
            eventReporter.reportSuspiciousPushPasswordChange(push)
            viewModel.startChangePassword()
        }
        itWasMe.setOnClickListener {
            eventReporter.reportSuspiciousPushDismissed(push)
            // Of the two buttons, only this one cancels the notification; the change-password
            // button leaves it in place.
            notifier.cancelNotification(push)
            finish()
        }

        // The savedInstanceState check keeps a recreated screen from starting the change a second
        // time.
        if (savedInstanceState == null && intent.action == ACTION_CHANGE_PASSWORD) {
            // The notification's action button does not close the notification itself.
            notifier.cancelNotification(push)
            eventReporter.reportSuspiciousPushPasswordChange(push)
            viewModel.startChangePassword()
        }
    }

    companion object {
        /**
         * An incoming intent must carry this exact action string for the screen to go straight to
         * the change-password page.
         */
        const val ACTION_CHANGE_PASSWORD = "com.yandex.passport.internal.CHANGE_PASSWORD"
        /**
         * This key is private, so callers outside this class put the push in through createIntent.
         */
        private const val KEY_PUSH = "suspicious_enter_push"

        @JvmStatic
        fun createIntent(context: Context, push: SuspiciousEnterPush): Intent =
            Intent(context, SuspiciousEnterActivity::class.java).putExtra(KEY_PUSH, push)
    }
}
