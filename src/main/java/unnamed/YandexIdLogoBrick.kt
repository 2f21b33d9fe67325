/*
 * Shows a logo image whose drawable depends on the UI language. A fixed set of seven language
 * codes gets one drawable, and every other language gets the other. The view factory sets the
 * drawable when it creates the ImageView, and bind sets it again on the existing view.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.yandex.passport.R
import java.util.Locale

class YandexIdLogoBrick(activity: Activity, uiLanguageProvider: UiLanguageProvider) : ViewBrick<ImageView, ViewRef<ImageView>>() {

    override val viewFactory: ViewRef<ImageView> = LogoViewFactory(activity, this)

    private val uiLanguageProvider: UiLanguageProvider = uiLanguageProvider

    override fun bind() {
        super.bind()
        viewFactory.view.setImageResource(logoResource)
    }

    /**
     * True selects passport_logo_ya_id_ru, and false selects passport_logo_ya_id_en.
     */
    private val logoResource: Int
        get() = if (usesLatinLogo()) R.drawable.passport_logo_ya_id_ru else R.drawable.passport_logo_ya_id_en

    // True for the UI languages that get the Russian logo variant.
    private fun usesLatinLogo(): Boolean {
        // The code is lowercased with Locale.ROOT, so the default locale cannot change the result.
        // For example, "RU" becomes "ru" and matches the first comparison.
        val lang = UiLanguages.languageCode(uiLanguageProvider.getLanguage()).lowercase(Locale.ROOT)
        return lang == Locale("ru").getLanguage()
                || lang == Locale("az").getLanguage()
                || lang == Locale("uk").getLanguage()
                || lang == Locale("kk").getLanguage()
                || lang == Locale("ky").getLanguage()
                || lang == Locale("be").getLanguage()
                || lang == Locale("bg").getLanguage()
    }

    class LogoViewFactory(context: Context, private val brick: YandexIdLogoBrick) : LayoutComponent<ImageView>(context) {
        override fun ContextHolder.createView(): ImageView {
            val viewCreator: (Context, Int, Int) -> ImageView = ::createView
            // The view is created with a context wrapped through ViewContexts.wrapContext.
            val view = viewCreator(ViewContexts.wrapContext(ctx, 0), 0, 0)
            // The new view is registered only when the holder is also a ViewCollector.
            if (this is ViewCollector) {
                collect(view)
            }
            view.setImageResource(brick.logoResource)
            return view
        }
    }
}
