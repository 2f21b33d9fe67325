/*
 * Builds the pending intent of a chat notification from a bundle holding the chat's open action
 * and then resolves its saved intent through the package manager. It starts the resolved activity
 * and checks that it finishes at once. The activity it starts next must be MessengerActivity, and
 * its extras must parse back into an OpenChat for the first chat, marked as from a notification
 * and with launch source "push".
 */
package com.yandex.messaging.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.yandex.messaging.action.MessagingAction;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.BuiltActivities;
import unnamed.LaunchSource;
import unnamed.Looping;
import unnamed.OpenChatSummaryIntentFactory;

/** A tap on a chat's notification (of one of several chats): the notification activity hands it to the profile, which opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class MessengerNotificationActivityTest {
    @Rule
    public final BuiltActivities activities = new BuiltActivities();

    @Test
    public void aTappedChatNotificationOpensTheChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // What a chat's notification carries: the open action of its chat.
        Bundle data = new Bundle();
        // The same extras that MessagingAction.fromBundle reads back at the end of the test.
        data.putString("ACTION_STRING", "com.yandex.messenger.Chat.OPEN");
        data.putString("Chat.CHAT_ID", "0/0/c1");
        data.putBoolean("Chat.FROM_NOTIFICATION", true);
        // Only this first pending intent is tapped; its saved intent is read below.
        PendingIntent tap = new OpenChatSummaryIntentFactory(app).createPendingIntent(data);
        // Another chat's notification after it keeps its own tap.
        Bundle other = new Bundle(data);
        other.putString("Chat.CHAT_ID", "0/0/c2");
        // Made after the first and never used, to show that a later chat's notification does not
        // change the first tap: the check below still expects chat c1.
        new OpenChatSummaryIntentFactory(app).createPendingIntent(other);
        Intent intent = shadowOf(tap).getSavedIntent();

        // Resolution goes through the manifest, so the notification activity must be declared to
        // handle this intent.
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(MessengerNotificationActivity.class.getName(), target.activityInfo.name);
        ActivityController<MessengerNotificationActivity> controller =
                activities.build(MessengerNotificationActivity.class, new Intent(intent).setClassName(app, target.activityInfo.name)).setup();
        // It shows nothing of its own.
        assertTrue(controller.get().isFinishing());

        // The forwarding happens on the looper, so the next started activity is awaited rather
        // than read at once.
        Intent started = Looping.idleFor(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(MessengerActivity.class.getName(), started.getComponent().getClassName());
        // Parsing the extras again shows that the chat id and notification flag survived the
        // hand-off.
        MessagingAction.OpenChat action = (MessagingAction.OpenChat) MessagingAction.Companion.fromBundle(started.getExtras(), null);
        assertEquals("0/0/c1", action.chatRequest.id());
        assertTrue(action.fromNotification);
        assertEquals("push", started.getStringExtra(LaunchSource.EXTRA));
    }
}
