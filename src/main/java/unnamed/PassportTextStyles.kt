/*
 * Defines four reusable text styles as ViewStyle objects. When applied, each sets the text size,
 * color, font and extra line spacing on a view. Each apply casts the view to TextView or Chip, so
 * passing any other view type throws ClassCastException. The properties ending in Style return
 * these same instances under second names.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.google.android.material.chip.Chip
import com.yandex.passport.R

object PassportTextStyles {
    val headline: ViewStyle<TextView> =
        object : ViewStyle<TextView> {
            override fun apply(view: View) {
                val textView = view as TextView
                // setTextSize with a plain float treats the value as sp.
                textView.setTextSize(16f)
                textView.applyTextColorResource(R.color.passport_roundabout_text_primary)
                textView.applyFontResource(R.font.ya_regular)
                // The extra line spacing is given in sp and converted to pixels before it is
                // applied.
                textView.applyLineSpacingAdd(spToPx(1))
            }
        }

    val subtitle: ViewStyle<TextView> =
        object : ViewStyle<TextView> {
            override fun apply(view: View) {
                val textView = view as TextView
                textView.setTextSize(14f)
                textView.applyTextColorResource(R.color.passport_roundabout_text_secondary)
                textView.applyFontResource(R.font.ya_regular)
                textView.applyLineSpacingAdd(spToPx(2))
            }
        }

    val mediumTitle: ViewStyle<TextView> =
        object : ViewStyle<TextView> {
            override fun apply(view: View) {
                val textView = view as TextView
                textView.setTextSize(16f)
                textView.applyTextColorResource(R.color.passport_roundabout_text_primary)
                // This style differs from headline only in its medium font and 2sp spacing.
                textView.applyFontResource(R.font.ya_medium)
                textView.applyLineSpacingAdd(spToPx(2))
            }
        }

    val chipLabel: ViewStyle<Chip> =
        object : ViewStyle<Chip> {
            override fun apply(view: View) {
                // Chip is a TextView subclass, so the same text helpers apply to it.
                val chip = view as Chip
                chip.setTextSize(14f)
                chip.applyTextColorResource(R.color.passport_roundabout_text_primary)
                chip.applyFontResource(R.font.ya_regular)
                chip.applyLineSpacingAdd(spToPx(2))
            }
        }

    val headlineStyle: ViewStyle<TextView> get() = headline
    val subtitleStyle: ViewStyle<TextView> get() = subtitle
    val mediumTitleStyle: ViewStyle<TextView> get() = mediumTitle
    val chipStyle: ViewStyle<Chip> get() = chipLabel
}
