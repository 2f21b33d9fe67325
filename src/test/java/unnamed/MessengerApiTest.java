/*
 * Runs MessengerApi against a local chat backend, handing in each user's token through the auth
 * supplier. Callbacks fill one-element arrays that the lambdas and anonymous classes can mutate.
 * Looping.idleUntil waits for the first callback, and extra main-looper idling then gives any
 * repeat a chance to show before the counts are checked. The tests cover a cancelled contacts
 * upload, a user lookup, a failing private-chat creation and a versioned bucket write.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.squareup.moshi.Moshi;
import com.yandex.messaging.internal.entities.ChatData;
import com.yandex.messaging.internal.entities.ContactsUploadData;
import com.yandex.messaging.internal.entities.ContactsUploadParam;
import com.yandex.messaging.internal.entities.StickerPacksBucket;
import com.yandex.messaging.internal.entities.UserData;

import chatbackend.ChatBackend;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessengerApiTest {
    /**
     * A new backend is made for each test, since JUnit builds a new test instance for every test
     * method; tearDown closes it.
     */
    private final ChatBackend backend = new ChatBackend();

    /**
     * The backend field's initializer can throw IOException, and Java requires the constructor to
     * declare it.
     */
    public MessengerApiTest() throws IOException {
    }

    @After
    public void tearDown() throws IOException {
        // Clearing the property stops a later test from picking up this test's backend URL.
        System.clearProperty(MessengerBackend.URL_PROPERTY);
        backend.close();
    }

    private MessengerApi api(ChatBackend.User user) {
        // The property is set before the factories are built, and FileCallFactory takes its base
        // URL from calls, so both point at this backend.
        System.setProperty(MessengerBackend.URL_PROPERTY, backend.baseUrl());
        ApiCallFactory calls = new ApiCallFactory(new Moshi.Builder().build(), () -> new AuthToken(user.token));
        // Retries go through a Handler on the main looper, which the tests advance with idleFor.
        HttpRetrierFactory retriers = new HttpRetrierFactory(new OkHttpClient(), new Handler(Looper.getMainLooper()));
        // Every setting resolves to its default value.
        return new MessengerApi(retriers, calls, null, new FileCallFactory(calls.getBaseUrl(), () -> new AuthToken(user.token)),
                null, null, new DeviceInfoProvider(), new PrivacyRestrictionsObservable(), setting -> setting.getDefaultValue(), () -> null, null);
    }

    /**
     * M12: a contacts upload that the sync aborts (ContactsUploadController.abort, a newer upload waits) ends
     * unanswered: its callback hears once that no records came, and the records never reach the backend.
     */
    @Test
    public void aContactsUploadCancelledByItsRequestEndsWithoutRecords() throws Exception {
        ChatBackend.User bob = backend.registerUser("Bob");
        int[] ends = {0};
        // Starts non-null so that the later assertNull proves onSuccess ran with a null answer,
        // rather than never running.
        Object[] records = {"none yet"};
        ContactsUploadCall call = api(bob).uploadContacts(new MessengerApi.ErrorCallback<ContactsUploadData.Record[]>() {
            @Override
            public void onSuccess(ContactsUploadData.Record[] answer) {
                records[0] = answer;
                ends[0]++;
            }

            @Override
            public boolean onError(int code) {
                ends[0]++;
                return false;
            }
        }, new ContactsUploadParam("profile", false, new ContactsUploadParam.Record[] {new ContactsUploadParam.Record("7:+79990001122", "+79990001122", "Ann")}, new String[0]));
        call.cancelRequest();
        Looping.idleUntil(100, () -> ends[0] > 0);
        // A further second of main-looper time would let a second callback or a retry fire, so the
        // count of one is checked after it.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertNull(records[0]);
        assertEquals(1, ends[0]);
        assertTrue(backend.uploadedContacts(bob).isEmpty());
    }

    @Test
    public void userDataComesFromTheBackendTheSettingNames() throws Exception {
        ChatBackend.User ann = backend.registerUser("Ann");
        ChatBackend.User bob = backend.registerUser("Bob");
        UserData[] got = {null};
        api(bob).getUserData(data -> got[0] = data, ann.guid);
        Looping.idleUntil(100, () -> got[0] != null);
        assertEquals(ann.guid, got[0].guid);
        assertEquals("Ann", got[0].displayName);
    }

    @Test
    public void privateChatWithAnUnknownUserIsAGenericErrorAndNotRetried() throws Exception {
        ChatBackend.User bob = backend.registerUser("Bob");
        ErrorType[] error = {null};
        int[] errors = {0};
        Object[] ready = {null};
        api(bob).createPrivateChat(new MessengerApi.ChatCallback() {
            @Override
            public void onError(ErrorType errorType) {
                error[0] = errorType;
                errors[0]++;
            }

            @Override
            public void onChatReady(ChatData chatData, UserData userData) {
                ready[0] = chatData;
            }
        }, "no-such-guid");
        Looping.idleUntil(100, () -> error[0] != null);
        // Five seconds of main-looper time give any retry room to run. The error count staying at
        // 1, with no ready chat, shows that none did.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals(ErrorType.GENERIC, error[0]);
        assertEquals(1, errors[0]);
        assertNull(ready[0]);
    }

    @Test
    public void aBucketWrittenAtAStaleVersionIsAConflictAndTheStoredOneStays() throws Exception {
        ChatBackend.User bob = backend.registerUser("Bob");
        MessengerApi api = api(bob);
        StickerPacksBucket[] stored = {null};
        int[] conflicts = {0};
        int[] errors = {0};
        MessengerApi.BucketCallback<StickerPacksBucket> callback = new MessengerApi.BucketCallback<StickerPacksBucket>() {
            @Override
            public void onSuccess(StickerPacksBucket bucket) {
                stored[0] = bucket;
            }

            @Override
            public void onConflict() {
                conflicts[0]++;
            }

            @Override
            public void onError() {
                errors[0]++;
            }
        };
        api.setStickerPackIds(0, new String[]{"cats", "dogs"}, callback);
        Looping.idleUntil(100, () -> stored[0] != null);
        assertEquals(1, stored[0].version);
        assertArrayEquals(new String[]{"cats", "dogs"}, stored[0].value.packIds);

        // This write is again made at version 0, after the first write left the bucket at version
        // 1. The backend therefore answers with a conflict, and the callback's error path stays
        // unused.
        api.setStickerPackIds(0, new String[]{"birds"}, callback);
        Looping.idleUntil(100, () -> conflicts[0] == 1);
        assertEquals(0, errors[0]);

        StickerPacksBucket[] fetched = {null};
        // A fresh read confirms that the rejected write left version 1 with cats and dogs in
        // place.
        api.getStickerPacksBucket(bucket -> fetched[0] = bucket);
        Looping.idleUntil(100, () -> fetched[0] != null);
        assertEquals(1, fetched[0].version);
        assertArrayEquals(new String[]{"cats", "dogs"}, fetched[0].value.packIds);
    }
}
