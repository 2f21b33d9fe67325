package com.yandex.passport.internal.ui.login.roundabout

import android.app.Activity
import android.widget.ImageView
import com.yandex.passport.R
import com.yandex.passport.internal.ui.lang.AppLocale
import com.yandex.passport.internal.ui.lang.LocaleProvider
import dsl.LayoutUi
import dsl.Ui
import dsl.ViewBuilder
import dsl.ViewGroupBuilder
import dsl.createView
import dsl.withTheme
import java.util.Locale
import slab.UiSlab

internal class RoundaboutLogoView(
    activity: Activity,
    private val uiLanguageProvider: LocaleProvider
) : UiSlab<ImageView, Ui<ImageView>>() {

    private val logoHolder: Ui<ImageView> = object : LayoutUi<ImageView>(activity) {
        override fun ViewBuilder.layout(): ImageView {
            // Both style arguments are 0, so createView takes its unstyled branch and yields an
            // AppCompatImageView.
            val view: ImageView = createView<ImageView>(withTheme(ctx, 0), 0, 0)
            // The view is attached only when the builder is a group builder. Otherwise the caller
            // is responsible for placing the returned view.
            if (this is ViewGroupBuilder) addToParent(view)
            // The drawable is set at build time so the image is not empty before the first attach.
            return view.apply { setImageResource(pickLogoResId()) }
        }
    }

    override fun ui(): Ui<ImageView> = logoHolder

    override fun onAttach() {
        super.onAttach()
        // The logo is picked again on every attach because the provider's locale is read on each
        // call. It may differ from the locale in effect when the layout was built.
        logoHolder.root.setImageResource(pickLogoResId())
    }

    private fun pickLogoResId(): Int =
        // for languages with russian logo we use (languages should be in lowercase)
        if (usesRussianLogo()) {
            R.drawable.passport_logo_ya_id_ru
        } else {
            R.drawable.passport_logo_ya_id_en
        }

    private fun usesRussianLogo(): Boolean {
        return AppLocale
            .getLanguage(uiLanguageProvider.locale)
            .lowercase(Locale.ROOT)
            .let {
                // Each code is compared with the language of a Locale built from it rather than
                // with the raw string, so both sides go through the same Locale normalization.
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
