package com.yandex.messaging.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.os.Bundle;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.Assertions;
import unnamed.ChatRequests;

/** An intent's extras as the messenger activity gets them, turned into the action it performs. */
@RunWith(RobolectricTestRunner.class)
public class MessagingActionTest {

    @After
    public void restore() {
        Assertions.setEnabled(true);
    }

    @Test
    public void intentExtrasBecomeTheActionTheyName() {
        Intent intent = new Intent()
                .putExtra("ACTION_STRING", "com.yandex.messenger.Chat.OPEN")
                .putExtra("Chat.CHAT_ID", "0/0/chat-1")
                .putExtra("Chat.TEXT", "hello");
        MessagingAction action = MessagingAction.Companion.fromBundle(intent.getExtras(), null);
        MessagingAction.OpenChat open = (MessagingAction.OpenChat) action;
        assertEquals(ChatRequests.existing("0/0/chat-1"), open.getChatRequest());
        assertEquals("hello", open.text);

        // The fallback names the action of a bundle without ACTION_STRING; "alicenger" opens the list too.
        assertSame(MessagingAction.OpenChatList.instance,
                MessagingAction.Companion.fromBundle(new Bundle(), "com.yandex.alicenger.ChatList.OPEN"));
        Bundle contact = new Bundle();
        contact.putString("ACTION_STRING", "com.yandex.messenger.ContactInfo.OPEN");
        contact.putString("user_guid", "u-7");
        assertEquals(new MessagingAction.ContactInfo("u-7"), MessagingAction.Companion.fromBundle(contact, null));

        // Chat info without a chat id: reported when assertions are off, NoAction; an unknown string: null.
        Assertions.setEnabled(false);
        Bundle info = new Bundle();
        info.putString("ACTION_STRING", "com.yandex.messenger.ChatInfo.OPEN");
        assertSame(MessagingAction.NoAction.instance, MessagingAction.Companion.fromBundle(info, null));
        info.putString("ACTION_STRING", "com.yandex.messenger.Unknown.OPEN");
        assertNull(MessagingAction.Companion.fromBundle(info, null));
    }
}
