/*
 * Shows one logo image whose drawable depends on the UI language read from the LocaleProvider. The
 * holder's layout builds the image view through the file-private createView helper and sets the
 * logo once; onAttach sets it again from the current locale each time the slab is attached.
 * pickLogoResId chooses between two drawables by asking usesRussianLogo whether the language is in
 * a fixed list. createView maps a requested view class to a constructor, preferring AppCompat
 * classes when no style is given and handing unknown classes to ViewFactory.
 */
package com.yandex.passport.internal.ui.login.roundabout

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.MultiAutoCompleteTextView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RatingBar
import android.widget.SeekBar
import android.widget.Space
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.yandex.passport.R
import com.yandex.passport.internal.ui.lang.AppLocale
import com.yandex.passport.internal.ui.lang.LocaleProvider
import dsl.LayoutUi
import dsl.Ui
import dsl.ViewBuilder
import dsl.ViewFactory
import dsl.ViewGroupBuilder
import dsl.withTheme
import java.util.Locale
import slab.SlabView
import slab.UiSlab
import switches.SwitchView

/**
 * The activity is used only to build the layout holder, while the locale provider is kept and read
 * on every logo pick.
 */
internal class RoundaboutLogoView(
    activity: Activity,
    private val uiLanguageProvider: LocaleProvider
) : UiSlab<ImageView, Ui<ImageView>>() {

    /**
     * Theme id 0 and style values 0, 0 send createView down its unstyled branch, so the requested
     * ImageView comes back as an AppCompatImageView.
     */
    private val logoHolder: Ui<ImageView> = object : LayoutUi<ImageView>(activity) {
        override fun ViewBuilder.layout(): ImageView {
            val view: View = createView<ImageView>(withTheme(ctx, 0), 0, 0)
            // Only a group builder gets the view attached to a parent; for any other builder the
            // view is just returned as the root.
            if (this is ViewGroupBuilder) addToParent(view)
            // The cast holds because AppCompatImageView extends ImageView.
            return (view as ImageView).apply { setImageResource(pickLogoResId()) }
        }
    }

    /**
     * Returns the same holder object on every call.
     */
    override fun ui(): Ui<ImageView> = logoHolder

    override fun onAttach() {
        super.onAttach()
        // Reads the locale again, so a language change made after the layout was built still shows
        // the right logo on attach.
        logoHolder.root.setImageResource(pickLogoResId())
    }

    /**
     * For example, a language that lowercases to "ru" gives the ru drawable, while "en", "de" or
     * any language outside the list gives the en drawable.
     */
    private fun pickLogoResId(): Int =
        // for languages with russian logo we use (languages should be in lowercase)
        if (usesRussianLogo()) {
            R.drawable.passport_logo_ya_id_ru
        } else {
            R.drawable.passport_logo_ya_id_en
        }

    private fun usesRussianLogo(): Boolean {
        // Lowercasing with Locale.ROOT keeps the result independent of the device's default-locale
        // casing rules, so the comparisons below behave the same everywhere.
        return AppLocale
            .getLanguage(uiLanguageProvider.locale)
            .lowercase(Locale.ROOT)
            .let {
                // Each code is compared with the language string that Locale itself produces, so
                // both sides get the same normalization; seven languages select the ru logo.
                it == Locale("ru").language
                        || it == Locale("az").language
                        || it == Locale("uk").language
                        || it == Locale("kk").language
                        || it == Locale("ky").language
                        || it == Locale("be").language
                        || it == Locale("bg").language
            }
    }

}

/**
 * Creates a view of type [V]; without style attributes the AppCompat variants are preferred,
 * unknown types are created through [ViewFactory].
 */
private inline fun <reified V : View> createView(context: Context, defStyleAttr: Int, defStyleRes: Int): V {
    // The unstyled branch runs only when both style values are 0; if either is non-zero, the
    // styled branch below is used.
    val view: View = if (defStyleAttr == 0 && defStyleRes == 0) {
        when (V::class.java) {
            // A platform class and its AppCompat subclass map to the same AppCompat instance, so
            // createView<TextView>(ctx, 0, 0) returns an AppCompatTextView, which still satisfies
            // the cast at the end.
            TextView::class.java, AppCompatTextView::class.java -> AppCompatTextView(context)
            Button::class.java -> Button(context)
            ImageView::class.java, AppCompatImageView::class.java -> AppCompatImageView(context)
            EditText::class.java, AppCompatEditText::class.java -> AppCompatEditText(context)
            Spinner::class.java -> Spinner(context)
            ImageButton::class.java, AppCompatImageButton::class.java -> AppCompatImageButton(context)
            CheckBox::class.java, AppCompatCheckBox::class.java -> AppCompatCheckBox(context)
            RadioButton::class.java, AppCompatRadioButton::class.java -> AppCompatRadioButton(context)
            RadioGroup::class.java -> RadioGroup(context)
            CheckedTextView::class.java -> CheckedTextView(context)
            AutoCompleteTextView::class.java -> AutoCompleteTextView(context)
            MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(context)
            RatingBar::class.java, AppCompatRatingBar::class.java -> AppCompatRatingBar(context)
            SeekBar::class.java, AppCompatSeekBar::class.java -> AppCompatSeekBar(context)
            ProgressBar::class.java -> ProgressBar(context)
            Space::class.java -> Space(context)
            RecyclerView::class.java -> RecyclerView(context)
            View::class.java -> View(context)
            Toolbar::class.java -> Toolbar(context)
            FloatingActionButton::class.java -> FloatingActionButton(context)
            // A SwitchCompat request is answered with a SwitchView instance.
            SwitchCompat::class.java -> SwitchView(context)
            else -> ViewFactory.create(V::class.java, context)
        }
    } else {
        // Here the exact requested class is built with a null attribute set, so a request for
        // TextView gets a plain TextView, not an AppCompat one.
        when (V::class.java) {
            TextView::class.java -> TextView(context, null, defStyleAttr, defStyleRes)
            // The AppCompat and library constructors used in this branch take only defStyleAttr,
            // so defStyleRes is dropped for them: createView<AppCompatTextView>(ctx, attr, res)
            // ignores res.
            AppCompatTextView::class.java -> AppCompatTextView(context, null, defStyleAttr)
            Button::class.java -> Button(context, null, defStyleAttr, defStyleRes)
            ImageView::class.java -> ImageView(context, null, defStyleAttr, defStyleRes)
            AppCompatImageView::class.java -> AppCompatImageView(context, null, defStyleAttr)
            EditText::class.java -> EditText(context, null, defStyleAttr, defStyleRes)
            AppCompatEditText::class.java -> AppCompatEditText(context, null, defStyleAttr)
            Spinner::class.java -> Spinner(context, null, defStyleAttr, defStyleRes)
            ImageButton::class.java -> ImageButton(context, null, defStyleAttr, defStyleRes)
            AppCompatImageButton::class.java -> AppCompatImageButton(context, null, defStyleAttr)
            CheckBox::class.java -> CheckBox(context, null, defStyleAttr, defStyleRes)
            AppCompatCheckBox::class.java -> AppCompatCheckBox(context, null, defStyleAttr)
            RadioButton::class.java -> RadioButton(context, null, defStyleAttr, defStyleRes)
            AppCompatRadioButton::class.java -> AppCompatRadioButton(context, null, defStyleAttr)
            CheckedTextView::class.java -> CheckedTextView(context, null, defStyleAttr, defStyleRes)
            AutoCompleteTextView::class.java -> AutoCompleteTextView(context, null, defStyleAttr, defStyleRes)
            MultiAutoCompleteTextView::class.java ->
                MultiAutoCompleteTextView(context, null, defStyleAttr, defStyleRes)
            RatingBar::class.java -> RatingBar(context, null, defStyleAttr, defStyleRes)
            AppCompatRatingBar::class.java -> AppCompatRatingBar(context, null, defStyleAttr)
            SeekBar::class.java -> SeekBar(context, null, defStyleAttr, defStyleRes)
            AppCompatSeekBar::class.java -> AppCompatSeekBar(context, null, defStyleAttr)
            ProgressBar::class.java -> ProgressBar(context, null, defStyleAttr, defStyleRes)
            Space::class.java -> Space(context, null, defStyleAttr, defStyleRes)
            RecyclerView::class.java -> RecyclerView(context, null, defStyleAttr)
            Toolbar::class.java -> Toolbar(context, null, defStyleAttr)
            View::class.java -> View(context, null, defStyleAttr, defStyleRes)
            FloatingActionButton::class.java -> FloatingActionButton(context, null, defStyleAttr)
            SwitchCompat::class.java -> SwitchView(context, null, defStyleAttr)
            // SlabView has a case only in the styled branch; an unstyled SlabView request falls
            // through to ViewFactory.create.
            SlabView::class.java -> SlabView(context, null, defStyleAttr, defStyleRes)
            else -> ViewFactory.create(V::class.java, context, defStyleAttr, defStyleRes)
        }
    }
    // Because V is reified, this cast is checked at run time and throws ClassCastException if a
    // branch or ViewFactory returned a view that is not a V.
    return view as V
}
