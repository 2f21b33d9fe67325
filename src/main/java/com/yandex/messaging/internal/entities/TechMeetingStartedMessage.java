package com.yandex.messaging.internal.entities;

/** A service message of a chat telling that a meeting started in it. */
public class TechMeetingStartedMessage extends TechBaseMessage {
}
