/*
 * Contract for carrying out a decoded MessagingAction, given its origin, extras and notification
 * flag.
 */
package com.yandex.messaging.action;

import android.os.Bundle;

import unnamed.Intention;

public interface MessagingActionPerformer {
    void perform(Intention intention, MessagingAction action, Bundle extras, boolean isFromNotification);
}
