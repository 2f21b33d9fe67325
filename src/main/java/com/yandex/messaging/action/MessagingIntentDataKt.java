/*
 * Converts a MessagingIntentData into a MessagingAction by passing its argument bundle and action
 * string to MessagingAction.Companion.fromBundle. The source and uri take no part in the result.
 */
package com.yandex.messaging.action;

import kotlin.jvm.internal.Intrinsics;

public final class MessagingIntentDataKt {
    public static final MessagingAction toMessagingAction(MessagingIntentData messagingIntentData) {
        Intrinsics.checkNotNullParameter(messagingIntentData, "<this>");
        return MessagingAction.Companion.fromBundle(messagingIntentData.getArgsBundle(), messagingIntentData.getActionString());
    }
}
