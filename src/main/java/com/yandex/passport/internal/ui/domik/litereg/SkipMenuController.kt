/*
 * Drives a skip action shown both as a toolbar menu item and as an optional button in the view.
 * The host fragment forwards its menu callbacks and onViewCreated here. The three lambdas decide
 * visibility, what skipping does and what is reported when the menu item is used.
 */
package com.yandex.passport.internal.ui.domik.litereg

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.core.view.isVisible
import com.yandex.passport.R

internal class SkipMenuController(
    private val onSkipClicked: () -> Unit,
    private val shouldBeShown: () -> Boolean,
    private val onSkipMenuShown: () -> Unit
) {

    fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.passport_social_reg, menu)
        menu.findItem(R.id.action_skip).isVisible = shouldBeShown()
    }

    /**
     * Returns true only for action_skip, calling onSkipMenuShown before onSkipClicked; other items
     * return false so the host can handle them.
     */
    fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_skip -> {
                onSkipMenuShown()
                onSkipClicked()
                return true
            }
        }
        return false
    }

    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The lookup may return null, so a layout without button_skip gets no listener and raises
        // no error.
        val skipButton = view.findViewById<Button>(R.id.button_skip)
        skipButton?.setOnClickListener { onSkipClicked() }
        skipButton?.isVisible = shouldBeShown()
    }
}
