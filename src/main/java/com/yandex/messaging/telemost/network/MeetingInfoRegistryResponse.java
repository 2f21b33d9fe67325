package com.yandex.messaging.telemost.network;

/**
 * The meetings registry's answer about a chat's meeting, handed to the meetings plug-in
 * (TelemostController.handleMeetingInfo). The plug-in reads it; the messenger only passes it on.
 */
public final class MeetingInfoRegistryResponse {
}
