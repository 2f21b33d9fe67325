/*
 * Builds MessengerActivity through the BuiltActivities rule from three intents: the launcher's
 * intent for the chat list, a web link on the expected host, and a link on another host. Each test
 * first waits until the splash is gone, which idleUntilSplashGone detects as the presenter's
 * container holding at most one child. The tests then check which screen is current. The second
 * test also recreates the activity and checks that only one fragment exists afterwards and that
 * its view is attached to the window.
 */
package com.yandex.messaging.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.yandex.messaging.action.MessagingAction;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import unnamed.BuiltActivities;
import unnamed.ChatListBrickFragment;
import unnamed.LaunchSource;
import unnamed.Looping;
import unnamed.MessagingActionLauncher;
import unnamed.MessengerComponents;

/** The launcher's intent starts the messenger screen: the profile's activity component opens the chat list it names and the splash goes. */
@RunWith(RobolectricTestRunner.class)
public class MessengerActivityTest {
    /**
     * Builds the activities and ends them after each test.
     */
    @Rule
    public final BuiltActivities activities = new BuiltActivities();

    @Test
    public void theLaunchersIntentStartsTheMessengerScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher comes from the app component, so the intent it starts is the one the app
        // would really send.
        MessagingActionLauncher launcher = MessengerComponents.appComponent(app).messagingActionLauncher();
        launcher.launch(app, MessagingAction.OpenChatList.instance, new LaunchSource("test"), false, false);
        // The launcher starts the activity through the application, whose shadow records the
        // intent for the test to replay.
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();

        ActivityController<MessengerActivity> controller = activities.build(MessengerActivity.class, started).setup();
        MessengerActivity activity = controller.get();
        // The splash covered the screen until the profile's activity component handled the intent.
        idleUntilSplashGone(activity);
        // One child left means the splash has been removed and only the content remains.
        assertEquals(1, activity.getPresenter().getContainer().getChildCount());
        assertEquals(View.VISIBLE, activity.getPresenter().getContent().getVisibility());
        assertTrue(MessengerComponents.appComponent(app).activityDelegate().isInForeground());
        // The chat list the intent names is the screen; its list shows the chats' container while the chats are not known.
        ChatListBrickFragment screen = (ChatListBrickFragment) activity.getCurrentScreen();
        RecyclerView list = (RecyclerView) screen.getBrick().getView();
        assertSame(list, ((ViewGroup) screen.getUi()).getChildAt(0));
        // With no chats known yet, the adapter holds exactly one item.
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(activity.isFinishing());
    }

    /**
     * Runs the looper until the container has at most one child, so the tests never read the
     * screen while the splash is still shown.
     */
    private static void idleUntilSplashGone(MessengerActivity activity) {
        Looping.idleUntil(50, () -> activity.getPresenter().getContainer().getChildCount() <= 1);
    }

    @Test
    public void aChatListLinkOpensTheChatListAndTheRecreatedScreenKeepsOneOfIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An explicit class plus a link on this host; the matching path names the chat list.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://web.example/messenger/list"))
                .setClassName(app, MessengerActivity.class.getName());

        ActivityController<MessengerActivity> controller = activities.build(MessengerActivity.class, link).setup();
        idleUntilSplashGone(controller.get());
        assertTrue(controller.get().getCurrentScreen() instanceof ChatListBrickFragment);

        // Re-created from its saved state: the fragment manager makes the screen again (through the
        // component's fragment factory) and the intent is not handled a second time.
        controller.recreate();
        MessengerActivity recreated = controller.get();
        idleUntilSplashGone(recreated);
        ChatListBrickFragment screen = (ChatListBrickFragment) recreated.getCurrentScreen();
        // After recreation the manager holds one fragment, so the restored screen was not created
        // a second time from the intent.
        assertEquals(1, recreated.getSupportFragmentManager().getFragments().size());
        assertTrue(screen.getBrick().getView().isAttachedToWindow());
    }

    @Test
    public void aLinkOfAnotherHostOpensNoScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Same path on another host: the activity starts but handles no screen.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://elsewhere.example/messenger/list"))
                .setClassName(app, MessengerActivity.class.getName());

        MessengerActivity activity = activities.build(MessengerActivity.class, link).setup().get();
        idleUntilSplashGone(activity);
        assertEquals(View.VISIBLE, activity.getPresenter().getContent().getVisibility());
        // The content is visible and empty, and the activity does not finish.
        assertEquals(null, activity.getCurrentScreen());
    }
}
