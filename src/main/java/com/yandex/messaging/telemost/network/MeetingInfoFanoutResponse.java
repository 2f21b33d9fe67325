package com.yandex.messaging.telemost.network;

/**
 * A chat's meeting as the history brings it, handed to the meetings plug-in
 * (TelemostController.processMeetings). The plug-in reads it; the messenger only passes it on.
 */
public final class MeetingInfoFanoutResponse {
}
