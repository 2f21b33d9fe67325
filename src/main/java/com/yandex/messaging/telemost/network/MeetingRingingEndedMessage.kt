package com.yandex.messaging.telemost.network

import com.squareup.moshi.JsonClass

/** Tells the meeting's participants that its ringing has ended; it carries no fields. */
@JsonClass(generateAdapter = true)
class MeetingRingingEndedMessage
