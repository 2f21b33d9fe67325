package com.yandex.messaging.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;



import com.yandex.messaging.action.MessagingAction;
import com.yandex.messaging.activity.MessengerActivity;
import com.yandex.passport.api.PassportApiFactory;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.entities.PassportUid;
import com.yandex.passport.internal.entities.UserCredentials;
import com.yandex.passport.internal.methods.MethodName;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import unnamed.HeldSignInCall;
import unnamed.LaunchSource;
import unnamed.Looping;
import unnamed.MessengerComponents;
import unnamed.Profile;
import unnamed.ProfileAccountSession;
import unnamed.SignedInMessenger;


/**
 * The messenger's sign-in screen starts the sign-in part's screen and ends with its account, which signs the
 * messenger in, or cancelled without one.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorizeActivityTest {
    @Rule
    public final SignedInMessenger messenger = new SignedInMessenger();

    private static Intent startedLogin(ShadowActivity shadow) {
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        assertNotNull(login);
        assertEquals(AuthBrick.REQUEST_LOGIN, login.requestCode);
        return login.intent;
    }

    /** The account the sign-in part's screen signed in (one it keeps, not yet its current one) ends the screen and signs the messenger in. */
    @Test
    public void theAccountOfTheSignInEndsTheScreenWithItsUidAndSignsTheMessengerIn() throws Exception {
        long uid = messenger.addAnna();
        PassportApiFactory.create(messenger.getApp()).authorizeByUserCredentials(new UserCredentials(Environment.PRODUCTION, "anna.ivanova", "secret-pass", null));
        AuthorizeActivity activity = messenger.getActivities().build(AuthorizeActivity.class).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        Intent login = startedLogin(shadow);

        shadow.receiveResult(login, Activity.RESULT_OK, loginResult(uid));

        Looping.idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(uid, shadow.getResultIntent().getLongExtra(AuthBrick.EXTRA_UID, 0));
        Profile profile = messenger.profile();
        Looping.idleUntil(() -> profile.getUserComponentHolder().getUserComponent() != null && messenger.getChats().subscriberCount() > 0);
    }

    /** The sign-in part's result names an account it does not keep: it cannot become current, the messenger is not signed in. */
    @Test
    public void anAccountThatCannotBeMadeCurrentCancelsAndLeavesTheMessengerSignedOut() {
        AuthorizeActivity activity = messenger.getActivities().build(AuthorizeActivity.class).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        shadow.receiveResult(startedLogin(shadow), Activity.RESULT_OK, loginResult(4711));

        Looping.idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
        assertFalse(messenger.profile().getProfilePrefsAuthProvider().isAuthorized());
    }

    /** The user who signed out signs in again while the messenger replaces the removed profile: the new profile is signed in. */
    @Test
    public void aSignInWhileTheRemovedProfileIsReplacedReachesTheNewProfile() throws Exception {
        SignOut out = new SignOut();
        out.signInAgain();

        assertEquals(Activity.RESULT_OK, out.shadow.getResultCode());
        Profile fresh = messenger.profile();
        Looping.idleUntil(() -> fresh.getUserComponentHolder().getUserComponent() != null);
        assertFalse(out.removed.getProfilePrefsAuthProvider().isAuthorized());
    }

    /**
     * The new profile made after Anna signed out read no account, and that read ends only after she signed in again on the
     * screen and her user component came: she stays signed in.
     */
    @Test
    public void aReadOfNoAccountThatEndsAfterTheSignInLeavesTheMessengerSignedIn() throws Exception {
        HeldSignInCall held = HeldSignInCall.register(messenger.getApp(), MethodName.GetCurrentAccount, ProfileAccountSession.class);
        SignOut out = new SignOut();
        held.hold();
        Profile fresh = Looping.idleFor(() -> {
            Profile now = MessengerComponents.appComponent(messenger.getApp()).profileHolder().getCurrentProfile();
            return now != out.removed ? now : null;
        });
        Looping.idleUntil(held::isHeld);

        out.signInAgain();
        Looping.idleUntil(() -> fresh.getUserComponentHolder().getUserComponent() != null);
        held.release();
        assertTrue(fresh.getProfilePrefsAuthProvider().isAuthorized());
    }

    /**
     * The screen is re-created while the account of the sign-in is made current: the destroyed screen's work ends with it
     * (the messenger is not signed in by it), and the new screen starts the sign-in again, whose account signs it in.
     */
    @Test
    public void aScreenRecreatedWhileItsAccountIsMadeCurrentStartsTheSignInAgain() {
        HeldSignInCall held = HeldSignInCall.register(messenger.getApp(), MethodName.SetCurrentAccount, AuthBrick.class);
        long uid = messenger.addAnna();
        PassportApiFactory.create(messenger.getApp()).authorizeByUserCredentials(new UserCredentials(Environment.PRODUCTION, "anna.ivanova", "secret-pass", null));
        held.hold();
        ActivityController<AuthorizeActivity> screen = messenger.getActivities().build(AuthorizeActivity.class).setup();
        ShadowActivity shadow = Shadows.shadowOf(screen.get());
        shadow.receiveResult(startedLogin(shadow), Activity.RESULT_OK, loginResult(uid));
        Looping.idleUntil(held::isHeld);
        screen.recreate();
        held.release();
        Profile profile = messenger.profile();
        assertFalse(profile.getProfilePrefsAuthProvider().isAuthorized());

        ShadowActivity again = Shadows.shadowOf(screen.get());
        again.receiveResult(startedLogin(again), Activity.RESULT_OK, loginResult(uid));
        Looping.idleUntil(screen.get()::isFinishing);
        assertEquals(Activity.RESULT_OK, again.getResultCode());
        Looping.idleUntil(() -> profile.getUserComponentHolder().getUserComponent() != null);
    }

    /** Anna left without the messenger seeing it and Bob signs in: the messenger screen's resume gives Bob a new profile. */
    @Test
    public void anotherAccountSignedInReplacesTheProfileOfTheUserWhoLeft() {
        Profile annas = messenger.signIn(messenger.addAnna());
        long bob = messenger.getPassport().addAccount("bob.smith", "secret-pass", "Bob Smith");
        PassportApiFactory.create(messenger.getApp()).authorizeByUserCredentials(new UserCredentials(Environment.PRODUCTION, "bob.smith", "secret-pass", null));
        AuthorizeActivity activity = messenger.getActivities().build(AuthorizeActivity.class).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        shadow.receiveResult(startedLogin(shadow), Activity.RESULT_OK, loginResult(bob));
        Looping.idleUntil(activity::isFinishing);

        resumeMessenger();
        Profile bobs = Looping.idleFor(() -> {
            Profile now = MessengerComponents.appComponent(messenger.getApp()).profileHolder().getCurrentProfile();
            return now != annas ? now : null;
        });
        Looping.idleUntil(() -> bobs.getUserComponentHolder().getUserComponent() != null && messenger.getChats().userOfAccount(bob) != null);
        assertNull(annas.getUserComponentHolder().getUserComponent());
    }

    /**
     * Anna, signed in, signs out through the sign-in API while the sign-in screen shows; the messenger's screen resumes
     * and sees it: her profile is removed, its replacement asked for, not yet made (the main looper waits).
     */
    private final class SignOut {
        final long uid = messenger.addAnna();
        final Profile removed = messenger.signIn(uid);
        final AuthorizeActivity activity;
        final ShadowActivity shadow;
        final Intent login;

        SignOut() throws InterruptedException {
            PassportApiFactory.create(messenger.getApp()).logout(PassportUid.Companion.fromValue(uid));
            activity = messenger.getActivities().build(AuthorizeActivity.class).setup().get();
            shadow = Shadows.shadowOf(activity);
            login = startedLogin(shadow);
            resumeMessenger();
            awaitRemoved(removed);
        }

        /** Anna signs in again on the screen, which ends. */
        void signInAgain() {
            PassportApiFactory.create(messenger.getApp()).authorizeByUserCredentials(new UserCredentials(Environment.PRODUCTION, "anna.ivanova", "secret-pass", null));
            shadow.receiveResult(login, Activity.RESULT_OK, loginResult(uid));
            Looping.idleUntil(activity::isFinishing);
        }
    }

    /** The messenger's screen saw the sign-out: {@code profile} is removed; its replacement is asked for, not yet made (the main looper waits). */
    private static void awaitRemoved(Profile profile) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!profile.getProfileRemovedDispatcher().isUnavailable()) {
            assertTrue("not removed", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    private void resumeMessenger() {
        MessengerComponents.appComponent(messenger.getApp()).messagingActionLauncher()
                .launch(messenger.getApp(), MessagingAction.OpenChatList.instance, new LaunchSource("test"), false, false);
        messenger.getActivities().build(MessengerActivity.class, Shadows.shadowOf(messenger.getApp()).getNextStartedActivity()).setup();
    }

    private static Intent loginResult(long uid) {
        return new Intent()
                .putExtra("passport-login-result-environment", 1)
                .putExtra("passport-login-result-uid", uid)
                .putExtra("passport-login-action", 0);
    }

    @Test
    public void noAccountCancels() {
        AuthorizeActivity activity = messenger.getActivities().build(AuthorizeActivity.class).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        shadow.receiveResult(startedLogin(shadow), Activity.RESULT_CANCELED, null);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
    }
}
