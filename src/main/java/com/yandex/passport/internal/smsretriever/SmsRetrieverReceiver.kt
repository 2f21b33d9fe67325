/*
 * Turns a successful SMS Retriever broadcast into a stored SMS code by building a fresh helper for
 * each delivery, since the receiver keeps no state of its own.
 */
package com.yandex.passport.internal.smsretriever

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.yandex.passport.internal.storage.PreferenceStorage

/** Takes the SMS Retriever's broadcast: a delivered SMS goes to [SmsRetrieverHelper.onSmsRetrieved]. */
class SmsRetrieverReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        val status: Status? = intent.extras?.getParcelable(SmsRetriever.EXTRA_STATUS)
        // A missing status reads as null, which never equals SUCCESS, so it is dropped like a
        // failure or timeout.
        if (status?.statusCode != CommonStatusCodes.SUCCESS) return
        // A missing message text still reaches the helper, which then clears the stored code and
        // sends the broadcast.
        SmsRetrieverHelper(context, PreferenceStorage(context))
            .onSmsRetrieved(intent.extras?.getString(SmsRetriever.EXTRA_SMS_MESSAGE))
    }
}
