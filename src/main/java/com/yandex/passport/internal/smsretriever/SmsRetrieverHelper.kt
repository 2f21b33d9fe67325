package com.yandex.passport.internal.smsretriever

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.yandex.passport.internal.storage.PreferenceStorage

/**
 * The phone number and the SMS code of the sign-in screens, through Google Play services: the phone
 * number hint picker (a credential whose id is the number), and the SMS Retriever, whose delivered SMS
 * ([SmsRetrieverReceiver]) leaves its code in the preference storage and is announced by the local
 * broadcast [ACTION_SMS_CODE_RECEIVED].
 */
class SmsRetrieverHelper(
    private val context: Context,
    private val preferenceStorage: PreferenceStorage
) {

    fun getIntentSender(): IntentSender {
        val request = HintRequest.Builder().setPhoneNumberIdentifierSupported(true).build()
        return Credentials.getClient(context).getHintPickerIntent(request).intentSender
    }

    /** The number the user picked in the hint picker, or null when the picker was dismissed. */
    fun parsePhoneNumber(resultCode: Int, data: Intent?): String? {
        if (resultCode != Activity.RESULT_OK) return null
        val credential: Credential? = data?.getParcelableExtra(Credential.EXTRA_KEY)
        return credential?.id
    }

    /** Waits for the next SMS meant for this application; an earlier code is forgotten. */
    fun startListening() {
        preferenceStorage.smsCode = null
        SmsRetriever.getClient(context).startSmsRetriever()
    }

    fun getCode(): String? = preferenceStorage.smsCode

    /** The SMS the retriever delivered: its code (the first run of digits, if any) is kept and announced. */
    fun onSmsRetrieved(message: String?) {
        preferenceStorage.smsCode = message?.let { CODE.find(it)?.value }
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(ACTION_SMS_CODE_RECEIVED))
    }

    companion object {
        const val ACTION_SMS_CODE_RECEIVED = "com.yandex.passport.internal.SMS_CODE_RECEIVED"

        private val CODE = Regex("\\d+")
    }
}
