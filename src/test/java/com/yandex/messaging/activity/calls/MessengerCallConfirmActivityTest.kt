/*
 * Tests MessengerCallConfirmActivity, the step between a call action and the call screen, against
 * a fake backend from UserScopeFixture. A signed-in user calling another user gets the call
 * activity started with the user id and video flag, and the confirmation finishes. A signed-out
 * user is first sent to AuthorizeActivity, and the call goes on after an OK result. A cancelled
 * confirmation dialog, with the experiment on, and a chat id that does not exist both finish
 * without starting anything. confirmAudioCall launches the action through the app's launcher and
 * builds the confirmation it starts.
 */
package com.yandex.messaging.activity.calls

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import com.yandex.messaging.action.MessagingAction
import com.yandex.messaging.activity.MessengerActivity
import com.yandex.messaging.internal.entities.message.calls.CallParams
import com.yandex.messaging.internal.entities.message.calls.CallType
import com.yandex.messaging.ui.auth.AuthorizeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import unnamed.BuiltActivities
import unnamed.ChatRequest
import unnamed.ChatRequests
import unnamed.ExperimentConfig
import unnamed.idleUntil
import unnamed.LaunchSource
import unnamed.MessengerComponents
import unnamed.UserScopeFixture

/**
 * C1: the code's call action (CallConfirm) opens the call confirmation; for a chat the signed-in
 * user can call, the outgoing call is started (the call screen is opened with the chat and the call
 * type) and the confirmation closes.
 */
@RunWith(RobolectricTestRunner::class)
class MessengerCallConfirmActivityTest {
    /**
     * Owns the fake backend, the app and the sign-in state, and is closed after each test.
     */
    private val fixture = UserScopeFixture()

    @get:Rule
    val activities = BuiltActivities()

    @After
    fun tearDown() {
        // Activities are ended while the fixture they use is still open.
        activities.end()
        fixture.close()
    }

    @Test
    fun theCallActionOfAChatOpensTheConfirmationWhichStartsTheVideoCall() {
        val anna = fixture.backend.registerUser("Anna")
        val bob = fixture.backend.registerUser("Bob")
        fixture.signIn(anna)

        // The action as an intent reaches the messenger screen (its call alias), which opens the confirmation.
        val action = Intent("com.yandex.messenger.CallConfirm.OPEN")
            .setClassName(fixture.app, MessengerActivity::class.java.name)
            .putExtra("Chat.USER_ID", bob.guid)
            .putExtra("Call.VIDEO", true)
        val messenger = activities.build(MessengerActivity::class.java, action).setup().get()
        // The confirmation is started asynchronously, so the test polls for it before taking it
        // off the queue.
        idleUntil { shadowOf(messenger).peekNextStartedActivity() != null }
        val confirmIntent = shadowOf(messenger).nextStartedActivity
        assertEquals(MessengerCallConfirmActivity::class.java.name, confirmIntent.component!!.className)

        val activity = activities.build(MessengerCallConfirmActivity::class.java, confirmIntent).setup().get()
        // For a reachable user, confirming needs no input and the activity finishes by itself.
        idleUntil { activity.isFinishing }

        val callIntent = shadowOf(activity).nextStartedActivity
        assertEquals(CALL_ACTIVITY, callIntent.component!!.className)
        assertEquals(bob.guid, callIntent.getStringExtra("Chat.USER_ID"))
        // The false default means this passes only if the extra was actually set to true.
        assertTrue(callIntent.getBooleanExtra("Call.VIDEO", false))
    }

    @Test
    fun aSignedOutUserIsSentToSignInAndTheCallGoesOnOnceSignedIn() {
        val anna = fixture.backend.registerUser("Anna")
        val bob = fixture.backend.registerUser("Bob")
        // No one has signed in yet, so the confirmation has to send the user to sign in first.
        val activity = confirmAudioCall(ChatRequests.forUser(bob.guid))

        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val signIn = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AuthorizeActivity::class.java.name, signIn.intent.component!!.className)
        // The result of the sign-in screen is matched by this request code when it comes back.
        assertEquals(2561, signIn.requestCode)
        // While sign-in is pending the confirmation stays open, waiting for the result.
        assertFalse(activity.isFinishing)

        // Signing in before delivering RESULT_OK means the confirmation finds a signed-in user
        // once it gets the result.
        fixture.signIn(anna)
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, null)
        idleUntil { activity.isFinishing }
        val callIntent = shadowOf(activity).nextStartedActivity
        assertEquals(CALL_ACTIVITY, callIntent.component!!.className)
        assertEquals(bob.guid, callIntent.getStringExtra("Chat.USER_ID"))
        // The true default proves the extra was written as false for an audio call.
        assertFalse(callIntent.getBooleanExtra("Call.VIDEO", true))
    }

    @Test
    fun withTheConfirmationExperimentOnACancelledConfirmationClosesWithoutACall() {
        val anna = fixture.backend.registerUser("Anna")
        val bob = fixture.backend.registerUser("Bob")
        // Turns on the experiment that makes the confirmation ask through a dialog.
        fixture.signIn(anna, ExperimentConfig.create(mapOf("messengerCallConfirmationDialog" to "true"), emptyMap(), null))
        val activity = confirmAudioCall(ChatRequests.forUser(bob.guid))

        idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        // Pressing the negative button cancels the call.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idleUntil { activity.isFinishing }
        // Finishing without a started activity means no call screen was opened.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aCallToAChatThatCannotBeHadClosesWithoutACall() {
        fixture.signIn(fixture.backend.registerUser("Anna"))
        // A chat id the backend does not know: the confirmation closes without any prompt.
        val activity = confirmAudioCall(ChatRequests.existing("no-such-chat"))

        idleUntil { activity.isFinishing }
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /** The chat's audio call action, as the code launches it: the confirmation it opens, created. */
    private fun confirmAudioCall(chat: ChatRequest): MessengerCallConfirmActivity {
        // Launches the action the way app code does, so its intent is the one the confirmation
        // really receives.
        MessengerComponents.appComponent(fixture.app).messagingActionLauncher().launch(fixture.app,
            MessagingAction.CallConfirm(chat, CallParams(CallType.AUDIO)), LaunchSource("chat"), false, false)
        return activities.build(MessengerCallConfirmActivity::class.java, shadowOf(fixture.app).nextStartedActivity).setup().get()
    }

    private companion object {
        /**
         * Compared as a plain class-name string against the started intent's component.
         */
        const val CALL_ACTIVITY = "com.yandex.messaging.activity.calls.MessengerCallActivity"
    }
}
