package com.yandex.messaging.internal.entities.message.calls;

import com.squareup.moshi.Json;

import unnamed.NullableField;

/**
 * A signalling message of a call, sent to the chat's devices through the client-message channel:
 * the call and its sender, its place in the sender's sequence, and one of the signals below.
 */
public class CallingMessage {
    @Json(name = "DeviceId")
    @NullableField
    public String deviceId;

    @Json(name = "ChatId")
    @NullableField
    public String chatId;

    @Json(name = "CallGuid")
    @NullableField
    public String callGuid;

    @Json(name = "SequenceNumber")
    public long sequenceNumber;

    /** Set when the message is meant for one device only. */
    @Json(name = "TargetDeviceId")
    @NullableField
    public String targetDeviceId;

    @Json(name = "IncomingCall")
    @NullableField
    public IncomingCall incomingCall;

    @Json(name = "AcceptCall")
    @NullableField
    public AcceptCall acceptCall;

    @Json(name = "NotifyRinging")
    @NullableField
    public NotifyRinging notifyRinging;

    @Json(name = "DeclineCall")
    @NullableField
    public DeclineCall declineCall;

    @Json(name = "EndCall")
    @NullableField
    public EndCall endCall;

    @Override
    public String toString() {
        return "CallingMessage(deviceId=" + deviceId + ", chatId=" + chatId + ", callGuid=" + callGuid
                + ", sequenceNumber=" + sequenceNumber + ", targetDeviceId=" + targetDeviceId
                + ", incomingCall=" + (incomingCall != null) + ", acceptCall=" + (acceptCall != null) + ", notifyRinging=" + (notifyRinging != null)
                + ", declineCall=" + (declineCall != null) + ", endCall=" + (endCall != null) + ")";
    }
}
