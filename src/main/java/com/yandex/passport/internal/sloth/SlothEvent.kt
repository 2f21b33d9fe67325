/*
 * Lists events that can be delivered to sloth code; ShowPhoneNumber pairs an IntentSender with a
 * callback that receives the result code and the optional Intent.
 */
package com.yandex.passport.internal.sloth

import android.content.Intent
import android.content.IntentSender

sealed interface SlothEvent {
    object Reset : SlothEvent

    data class ShowPhoneNumber(
        val intentSender: IntentSender,
        val callback: (resultCode: Int, data: Intent?) -> Unit) : SlothEvent

    data class StorePhoneNumber(val number: String) : SlothEvent

    data class Failure(val showMessage: Boolean) : SlothEvent

    data class Ready(val success: Boolean) : SlothEvent
}
