/*
 * Drives the browser-based social sign-in screen through its lifecycle with Robolectric. A shared
 * start helper launches the screen and checks that it handed the page to the browser. Each test
 * then plays a different return: one delivers the social return address as a new intent between
 * pause and resume, one resumes with no intent at all, and one saves state, destroys the screen
 * and rebuilds it from the same intent and bundle.
 */
package com.yandex.passport.internal.ui.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import unnamed.BuiltActivities;

/**
 * Job P8 (social sign-in in the browser): the screen opens the sign-in page in the browser; the browser's return
 * to the app's social address ends it with that address, a return without it ends it cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialBrowserActivityTest {
    private static final Uri PAGE = Uri.parse("https://social.passport.example/bind?provider=vk");
    @Rule
    public final BuiltActivities activities = new BuiltActivities();

    /**
     * Builds the screen from the intent BrowserUtils makes for the page and runs setup, which
     * takes it to resumed; by then it must have asked to open the page with ACTION_VIEW.
     * getNextStartedActivity also takes that intent off the queue.
     */
    private ActivityController<SocialBrowserActivity> start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = BrowserUtils.createBrowserIntent(app, PAGE, null, true);
        ActivityController<SocialBrowserActivity> controller =
            activities.build(SocialBrowserActivity.class, intent).setup();
        Intent browser = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(PAGE, browser.getData());
        return controller;
    }

    @Test
    public void browserReturnEndsWithTheReturnAddress() {
        ActivityController<SocialBrowserActivity> controller = start();
        SocialBrowserActivity activity = controller.get();
        // The return address is the app's social prefix with a query appended, as a provider
        // redirect brings it back; the result must carry exactly this Uri.
        Uri back = Uri.parse(BrowserUtils.getSocialUriPrefix(activity) + "?status=ok&code=123");

        // The redirect arrives as a new intent while the screen is paused; after resume the screen
        // should finish with RESULT_OK.
        controller.pause().newIntent(new Intent(Intent.ACTION_VIEW, back)).resume();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(back, shadow.getResultIntent().getData());
    }

    @Test
    public void comingBackWithoutSigningInCancels() {
        ActivityController<SocialBrowserActivity> controller = start();

        controller.pause().stop().restart().resume();

        assertTrue(controller.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(controller.get()).getResultCode());
    }

    @Test
    public void comingBackWithoutSigningInCancelsAlsoWhenTheScreenWasRecreatedMeanwhile() {
        ActivityController<SocialBrowserActivity> controller = start();
        Bundle saved = new Bundle();
        // Saving state before destroy fills the bundle that setup(saved) hands to the rebuilt
        // screen, which gets the same intent; it must finish cancelled straight from setup.
        controller.pause().stop().saveInstanceState(saved).destroy();

        SocialBrowserActivity again = activities.build(SocialBrowserActivity.class, controller.get().getIntent())
            .setup(saved).get();

        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }
}
