/*
 * Drives a LoadingPresenter, whose view is attached before any bind, through two Loading screens.
 * The back button must be GONE while canCancel is false and VISIBLE once it is true. A click on
 * the button must then send exactly one Back wish into the LoginWishSource. A collector launched
 * on the activity's lifecycle scope gathers the wishes, and the main looper is idled after each
 * bind and click.
 */
package com.yandex.passport.internal.ui.login.loading

import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.yandex.passport.internal.ui.login.LoginWishSource
import com.yandex.passport.internal.ui.login.model.LoginScreen
import com.yandex.passport.internal.ui.login.model.LoginWish
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.BuiltActivities

@RunWith(RobolectricTestRunner::class)
class LoadingPresenterTest {
    @get:Rule
    val activities = BuiltActivities()

    @Test
    fun backButtonIsShownOnlyWhileLoadingCanBeCancelledAndWishesBack() {
        val activity = activities.build(ComponentActivity::class.java).setup().get()
        val wishSource = LoginWishSource(activity)
        val wishes = mutableListOf<LoginWish>()
        // UNDISPATCHED subscribes the collector immediately, so the later click cannot be emitted
        // before collection starts.
        activity.lifecycleScope.launch(start = CoroutineStart.UNDISPATCHED) {
            wishSource.wishes().collect { wishes.add(it) }
        }
        val ui = LoadingUi(activity)
        val presenter = LoadingPresenter(ui, wishSource)
        // Attaching the view and idling first means both binds act on a view that is already
        // shown.
        activity.setContentView(presenter.view)
        shadowOf(Looper.getMainLooper()).idle()

        // showBackground is true in both binds, so canCancel is the only input that changes
        // between the two visibility checks.
        presenter.bind(LoginScreen.Loading(canCancel = false, showBackground = true))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, ui.backButton.visibility)

        presenter.bind(LoginScreen.Loading(canCancel = true, showBackground = true))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, ui.backButton.visibility)

        // Neither bind sends a wish, so the click's Back must be the only entry.
        ui.backButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<LoginWish>(LoginWish.Back), wishes)
    }
}
