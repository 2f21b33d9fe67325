/*
 * Holds the views of the login screen, looked up once from the inflated container when the object
 * is built, so callers read fields instead of searching the layout. Social sign-in buttons are
 * grouped in an inner object created along with the other fields.
 */
package unnamed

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

internal class LoginView(ctx: Context, resId: Int) : BaseView<FrameLayout>(ctx, resId) {

    /**
     * Fields with a declared non-null type get a null check from Kotlin, so a layout missing any
     * of these ids makes construction throw.
     */
    val loginField: EditText = containerView.findViewById(R.id.edit_login)
    val socialButtonsContainer: ViewGroup = containerView.findViewById(R.id.scroll_social_buttons)
    val socialMessage: TextView = containerView.findViewById(R.id.text_social_message)
    /**
     * Uses the same id as scrollView below, so both fields hold one view; socialButtonsContainer
     * and the inner scrollSocialButtons likewise share an id.
     */
    val scrollContainer: View = containerView.findViewById(R.id.scroll_view)
    val commonProgress: View = containerView.findViewById(R.id.progress_common)
    val registrationButton: Button = containerView.findViewById(R.id.action_registration)
    val yandexLogo: ImageView = containerView.findViewById(R.id.passport_auth_yandex_logo)
    val nextButton: Button = containerView.findViewById(R.id.button_next)
    val errorText: TextView = containerView.findViewById(R.id.text_error)
    val messageText: TextView = containerView.findViewById(R.id.text_message)
    val progress: View = containerView.findViewById(R.id.progress)
    val scrollView: ScrollView = containerView.findViewById(R.id.scroll_view)
    val loginLayout: TextInputLayout = containerView.findViewById(R.id.layout_login)

    val socialButtons = SocialAuthButtons()

    /**
     * Being inner, it reads the outer containerView; its lookups keep platform types, so a missing
     * id leaves the field null rather than throwing.
     */
    inner class SocialAuthButtons {
        val layoutSocialButtons: ViewGroup = containerView.findViewById(R.id.layout_social_buttons)
        val vkButton = containerView.findViewById<View>(R.id.button_social_auth_vk)
        val fbButton = containerView.findViewById<View>(R.id.button_social_auth_fb)
        val ggButton = containerView.findViewById<View>(R.id.button_social_auth_gg)
        val okButton = containerView.findViewById<View>(R.id.button_social_auth_ok)
        val mrButton = containerView.findViewById<View>(R.id.button_social_auth_mr)
        val twButton = containerView.findViewById<View>(R.id.button_social_auth_tw)
        val moreButton = containerView.findViewById<View>(R.id.button_social_auth_more)
        val phoneButton = containerView.findViewById<View>(R.id.button_social_auth_phone)
        val scrollSocialButtons = containerView.findViewById<View>(R.id.scroll_social_buttons)
    }
}
