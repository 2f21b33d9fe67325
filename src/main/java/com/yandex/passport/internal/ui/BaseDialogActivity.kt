package com.yandex.passport.internal.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.yandex.passport.R
import com.yandex.passport.api.Theme
import com.yandex.passport.internal.ui.util.autoLoginDialogStyle

/**
 * Base of the sign-in dialog screens (AutoLoginActivity, AccountNotAuthorizedActivity): the dialog theme of the
 * screen's [getThemeMode], one layout with the account's avatar, title and subtitle, a message, a progress, an
 * action button and a footer. The footer closes the dialog through [finishWithSuccess]; back cancels it through
 * [onAuthorizationCancelled].
 */
abstract class BaseDialogActivity : BaseActivity() {

    protected lateinit var avatarView: ImageView
    protected lateinit var titleView: TextView
    protected lateinit var subtitleView: TextView
    protected lateinit var defaultMessageView: TextView
    protected lateinit var progressView: View
    protected lateinit var actionButton: Button
    protected lateinit var footerView: TextView

    /** The theme the dialog takes (its dialog style); null keeps the manifest's. Read before super.onCreate. */
    abstract fun getThemeMode(): Theme?

    override fun onCreate(savedInstanceState: Bundle?) {
        getThemeMode()?.let { setTheme(it.autoLoginDialogStyle(this)) }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.passport_activity_dialog)
        avatarView = findViewById<ImageView>(R.id.image_avatar)!!
        titleView = findViewById<TextView>(R.id.text_title)!!
        subtitleView = findViewById<TextView>(R.id.text_subtitle)!!
        defaultMessageView = findViewById<TextView>(R.id.text_message)!!
        progressView = findViewById<View>(R.id.progress)!!
        actionButton = findViewById<Button>(R.id.button_action)!!
        footerView = findViewById<TextView>(R.id.text_footer)!!
        footerView.setOnClickListener { finishWithSuccess() }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        onAuthorizationCancelled()
    }

    /** The user asked to sign in (as [login], when given). */
    open fun startAuthorization(login: String?) = Unit

    open fun onAuthorizationCancelled() = finish()

    open fun finishWithSuccess() = finish()

    /** The sign-in this dialog started is over: the dialog closes (the screen has set its result). */
    fun finishAuthorization() = finish()
}
