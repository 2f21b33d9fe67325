/*
 * Static factory that passes nine dependencies, in the same order, straight to the
 * CallServiceController constructor. It holds no state and adds no checks. The notification
 * channels object is read once, by that constructor, for its channel id.
 */
package com.yandex.messaging.calls;

import android.content.Context;

import unnamed.CallNotificationChannels;
import unnamed.CallSessionSource;
import unnamed.CallsObservable;
import unnamed.ChatActionDispatcher;
import unnamed.ChatStorage;
import unnamed.DisplayChatObservable;
import unnamed.NotificationUserSettings;

public final class CallServiceControllerFactory {
    public static CallServiceController newInstance(Context context, CallServiceController.CallPendingIntents callPendingIntents, CallSessionSource sessionSource, CallsObservable callStateSource, DisplayChatObservable displayChatObservable, CallNotificationChannels callNotificationChannels, NotificationUserSettings notificationUserSettings, ChatStorage experimentConfig, ChatActionDispatcher chatActionDispatcher) {
        return new CallServiceController(context, callPendingIntents, sessionSource, callStateSource, displayChatObservable, callNotificationChannels, notificationUserSettings, experimentConfig, chatActionDispatcher);
    }
}
