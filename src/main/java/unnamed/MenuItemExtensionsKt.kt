/*
 * Extensions that color a menu item's icon or title using a color resource resolved through the
 * given Context.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import androidx.core.view.MenuItemCompat

internal fun MenuItem.setIconTint(context: Context, colorRes: Int) {
    MenuItemCompat.setIconTintList(this, ColorStateList.valueOf(context.resolveColor(colorRes)))
}

internal fun MenuItem.setTitleColor(context: Context, colorRes: Int) {
    // Items with no title are left unchanged.
    val menuTitle = title ?: return
    val titleColor = context.resolveColor(colorRes)
    val colored = SpannableString(menuTitle)
    // The span runs from index 0 to the full length, so the whole title is colored.
    colored.setSpan(ForegroundColorSpan(titleColor), 0, colored.length, 0)
    title = colored
}
