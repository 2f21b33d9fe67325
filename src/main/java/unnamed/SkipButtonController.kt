/*
 * Wires a skip action to both a menu item and an in-layout button, and shows each only when
 * isSkipAllowed returns true.
 */
package unnamed

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.core.view.isVisible
import com.yandex.passport.R

class SkipButtonController(
    private val skip: () -> Unit,
    private val isSkipAllowed: () -> Boolean,
    private val reportSkip: () -> Unit
) {
    fun inflateMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.passport_social_reg, menu)
        menu.findItem(R.id.action_skip).isVisible = isSkipAllowed()
    }

    fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.action_skip -> {
                // Only the menu path reports the skip before running it; a button click skips
                // without reporting.
                reportSkip.invoke()
                skip.invoke()
                true
            }
            else -> false
        }
    }

    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing button is ignored: the null-aware calls skip both the listener and the
        // visibility update.
        view.findViewById<Button>(R.id.button_skip)?.apply {
            setOnClickListener { skip.invoke() }
        }?.isVisible = isSkipAllowed()
    }
}
