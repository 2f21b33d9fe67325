package com.yandex.messaging.internal.entities.message;

import com.squareup.moshi.Json;
import com.yandex.messaging.internal.entities.message.calls.CallingMessage;

import unnamed.NullableField;
import unnamed.ProtoField;

/** One message from the client to the backend; exactly one of its fields is set. */
public class ClientMessage {
    @Json(name = "Plain")
    @NullableField
    public PlainMessage plain;

    @Json(name = "ReadMarker")
    @ProtoField(tag = 4)
    @NullableField
    public ReadMarker readMarker;

    @Json(name = "Report")
    @ProtoField(tag = 12)
    @NullableField
    public Report report;

    /** A call's signalling message (CallingMessagesSender). */
    @Json(name = "CallingMessage")
    @NullableField
    public CallingMessage callingMessage;

    /** The user approves a chat (ChatApprovalSender). */
    @Json(name = "ChatApproval")
    @NullableField
    public ChatApproval chatApproval;
}
