package com.yandex.messaging.internal.entities.message.calls

/** Whether a call carries video or audio only. */
enum class CallType { AUDIO, VIDEO }
