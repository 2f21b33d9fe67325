/*
 * Binds the views of the layout resource given by resId to typed properties, so screen code can
 * reach them without doing its own lookups. Each property is resolved once, while the object is
 * built, through views().find. The `as` casts throw if the view at an id is a different widget
 * type. The social-auth buttons are grouped in the inner SocialButtons object, which looks up its
 * ids in the same layout.
 */
package com.yandex.passport.internal.ui.domik.identifier

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.yandex.passport.R
import layout.XmlLayout

class IdentifierView(ctx: Context, resId: Int) : XmlLayout<FrameLayout>(ctx, resId) {
    /**
     * Resolves the same id as scrollView below, but keeps it as a plain View.
     */
    val scrollRoot: View = views().find(R.id.scroll_view)

    /** The login form (hidden while the saved-credentials request runs). */
    val contentLayout: View = views().find(R.id.layout_content)
    val progressCommon: View = views().find(R.id.progress_common)
    val registrationButton: Button = views().find(R.id.action_registration) as Button
    val yandexLogo: ImageView = views().find(R.id.passport_auth_yandex_logo) as ImageView
    val nextButton: Button = views().find(R.id.button_next) as Button
    val errorText: TextView = views().find(R.id.text_error) as TextView
    val messageText: TextView = views().find(R.id.text_message) as TextView
    val progress: View = views().find(R.id.progress)
    val scrollView: ScrollView = views().find(R.id.scroll_view) as ScrollView
    val loginInput: EditText = views().find(R.id.edit_login) as EditText
    val loginLayout: TextInputLayout = views().find(R.id.layout_login) as TextInputLayout
    /**
     * Built during this object's initialization, so every SocialButtons lookup happens here too.
     */
    val socialButtons = SocialButtons()
    val socialMessage: TextView = views().find(R.id.text_social_message) as TextView
    val socialButtonsScroll: ViewGroup = views().find(R.id.scroll_social_buttons) as ViewGroup

    /**
     * Inner so that its lookups go through the enclosing layout's views(). Properties without a
     * cast keep whatever type find returns. scrollSocialButtons resolves the same id as
     * socialButtonsScroll.
     */
    inner class SocialButtons {
        val socialButtonsLayout: ViewGroup = views().find(R.id.layout_social_buttons) as ViewGroup
        val vkButton = views().find(R.id.button_social_auth_vk)
        val fbButton = views().find(R.id.button_social_auth_fb)
        val ggButton = views().find(R.id.button_social_auth_gg)
        val okButton = views().find(R.id.button_social_auth_ok)
        val mrButton = views().find(R.id.button_social_auth_mr)
        val twButton = views().find(R.id.button_social_auth_tw)
        val moreButton = views().find(R.id.button_social_auth_more)
        val phoneButton = views().find(R.id.button_social_auth_phone)
        val scrollSocialButtons = views().find(R.id.scroll_social_buttons)
    }
}
