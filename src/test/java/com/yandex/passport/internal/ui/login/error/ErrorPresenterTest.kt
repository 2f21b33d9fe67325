/*
 * Checks that an ErrorPresenter bound while its view is still detached drops button clicks, and
 * that once the view is attached a click sends exactly one Back wish into the LoginWishSource. A
 * collector on the activity's lifecycle scope gathers every wish. The main looper is idled after
 * each step so that queued work runs before each assertion.
 */
package com.yandex.passport.internal.ui.login.error

import android.os.Looper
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
class ErrorPresenterTest {
    @get:Rule
    val activities = BuiltActivities()

    @Test
    fun dataBoundBeforeTheScreenIsShownMakesItsButtonWishBackOnceShown() {
        val activity = activities.build(ComponentActivity::class.java).setup().get()
        val wishSource = LoginWishSource(activity)
        val wishes = mutableListOf<LoginWish>()
        // UNDISPATCHED starts the collection at once, so it is subscribed before the first click
        // rather than only when the main looper next runs.
        activity.lifecycleScope.launch(start = CoroutineStart.UNDISPATCHED) {
            wishSource.wishes().collect { wishes.add(it) }
        }
        val presenter = ErrorPresenter(ErrorView(activity), wishSource)

        presenter.bind(LoginScreen.Idle)
        // The presenter is bound but its view is not yet in the activity, so this click must leave
        // the list empty.
        presenter.ui().getButton().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<LoginWish>(), wishes)

        // The final list holds a single Back, which shows that the click before attaching was
        // dropped and not held back for later.
        activity.setContentView(presenter.view)
        shadowOf(Looper.getMainLooper()).idle()
        presenter.ui().getButton().performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf<LoginWish>(LoginWish.Back), wishes)
    }
}
