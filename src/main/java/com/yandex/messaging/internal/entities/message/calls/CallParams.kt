package com.yandex.messaging.internal.entities.message.calls

/** What a call is started with: its type. */
data class CallParams(val callType: CallType)
