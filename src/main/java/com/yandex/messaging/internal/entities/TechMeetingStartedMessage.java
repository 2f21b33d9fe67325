package com.yandex.messaging.internal.entities;

/** A service message of a chat telling that a meeting started in it. */
public class TechMeetingStartedMessage extends TechBaseMessage {
    /** The mark before its text in the chat list's preview. */
    public static final String PREFIX = "\uD83D\uDCF9";
}
