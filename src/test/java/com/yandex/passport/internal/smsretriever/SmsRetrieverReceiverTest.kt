/*
 * Feeds SmsRetrieverReceiver two broadcasts built by retrieved: a successful one carrying an SMS
 * body, then a timed-out one with no message. After each, the main looper is idled so queued local
 * broadcasts reach the counting receiver, and the stored code is read back through
 * SmsRetrieverHelper.getCode. Success should leave the digits and one ACTION_SMS_CODE_RECEIVED
 * announcement; the timeout should leave nothing and announce nothing more.
 */
package com.yandex.passport.internal.smsretriever

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.yandex.passport.internal.storage.PreferenceStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The SMS Retriever's broadcast leaves the SMS code where SmsRetrieverHelper.getCode reads it, and announces it. */
@RunWith(RobolectricTestRunner::class)
class SmsRetrieverReceiverTest {

    /**
     * Builds the SMS_RETRIEVED_ACTION intent the receiver reads: the status code goes in wrapped
     * in a play-services Status parcelable, and the message may be null, as in the timeout case.
     */
    private fun retrieved(status: Int, message: String?) = Intent(SmsRetriever.SMS_RETRIEVED_ACTION).apply {
        putExtras(Bundle().apply {
            putParcelable(SmsRetriever.EXTRA_STATUS, Status(status))
            putString(SmsRetriever.EXTRA_SMS_MESSAGE, message)
        })
    }

    @Test
    fun deliveredSmsGivesItsCodeAndATimeoutNone() {
        val context = RuntimeEnvironment.getApplication()
        val helper = SmsRetrieverHelper(context, PreferenceStorage(context))
        var announced = 0
        val announcements = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { announced++ }
        }
        // Counts announcements on the local broadcast bus rather than the system one, so only the
        // receiver's in-process announcement is seen.
        LocalBroadcastManager.getInstance(context).registerReceiver(announcements, IntentFilter(SmsRetrieverHelper.ACTION_SMS_CODE_RECEIVED))

        SmsRetrieverReceiver().onReceive(context, retrieved(CommonStatusCodes.SUCCESS, "Your code: 481516\nFA+9qCX9VSu"))
        // LocalBroadcastManager delivers through a main-looper handler, so without idling,
        // announced would still be 0 here.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("481516", helper.getCode())
        assertEquals(1, announced)

        // Clears the stored code first; otherwise the null read below could not tell a timeout
        // that stores nothing from the earlier 481516 still being there.
        PreferenceStorage(context).smsCode = null
        SmsRetrieverReceiver().onReceive(context, retrieved(CommonStatusCodes.TIMEOUT, null))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(helper.getCode())
        // Still 1: the timeout produced no second announcement.
        assertEquals(1, announced)
        LocalBroadcastManager.getInstance(context).unregisterReceiver(announcements)
    }
}
