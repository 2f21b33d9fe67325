/*
 * Holds the password screen's views, looked up once by id from the inflated root passed to the
 * constructor. Required views are resolved with !!, so a layout without one of them throws during
 * construction. Two logo views may be missing from the layout. setButtonsEnabled toggles a subset
 * of the buttons together.
 */
package com.yandex.passport.internal.ui.domik.password

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.yandex.passport.R
import com.yandex.passport.internal.ui.util.ScreenshotDisabler
import com.yandex.passport.internal.widget.BigSocialButton

class PasswordScreenViews(view: View) {
    /**
     * Each !! lookup throws NullPointerException right away if the id is not in the layout, rather
     * than failing later on first use.
     */
    val buttonNext: Button = view.findViewById<Button>(R.id.button_next)!!
    val editPassword: EditText = view.findViewById<EditText>(R.id.edit_password)!!
    val primaryDisplayName: TextView = view.findViewById<TextView>(R.id.text_primary_display_name)!!
    val secondaryDisplayName: TextView = view.findViewById<TextView>(R.id.text_secondary_display_name)!!
    val avatarImage: ImageView = view.findViewById<ImageView>(R.id.image_avatar)!!
    /**
     * Nullable because some layouts do not contain these logos, so callers must null-check.
     */
    val spaceLogo: View? = view.findViewById(R.id.space_logo)
    val passportAuthYandexLogo: View? = view.findViewById(R.id.passport_auth_yandex_logo)
    val secondNextButton: Button = view.findViewById<Button>(R.id.button_second_next)!!
    val neophonishRestoreButton: Button = view.findViewById<Button>(R.id.button_neophonish_restore)!!
    val forgotPasswordButton: Button = view.findViewById<Button>(R.id.button_forgot_password)!!
    val messageText: TextView = view.findViewById<TextView>(R.id.text_message)!!
    val passwordLayout: TextInputLayout = view.findViewById<TextInputLayout>(R.id.edit_password_layout)!!
    val avatarLayout: FrameLayout = view.findViewById<FrameLayout>(R.id.layout_avatar)!!
    val socialButton: BigSocialButton = view.findViewById<BigSocialButton>(R.id.button_social)!!
    val nativeToBrowserCheckBox: CheckBox = view.findViewById<CheckBox>(R.id.checkbox_native_to_browser)!!
    /**
     * Properties initialize top to bottom, so editPassword is already set when it is passed here.
     */
    val screenshotDisabler: ScreenshotDisabler = ScreenshotDisabler(editPassword)

    // Passing true disables the buttons.
    fun setButtonsEnabled(buttonsEnabled: Boolean) {
        // The value is inverted, so false enables these three buttons; buttonNext and
        // forgotPasswordButton are not changed here.
        secondNextButton.isEnabled = !buttonsEnabled
        neophonishRestoreButton.isEnabled = !buttonsEnabled
        socialButton.isEnabled = !buttonsEnabled
    }
}
