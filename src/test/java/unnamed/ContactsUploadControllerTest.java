/*
 * Builds a ContactsUploadController whose IO executor only collects tasks, then checks that
 * handing it read contacts, and the success of an upload chunk, each queue exactly one IO task.
 * The storage is a proxy returning null from every method and the API is built from nulls, so the
 * tasks are never run; their count alone shows that the work went to the IO executor.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.messaging.internal.entities.ContactsUploadData;
import com.yandex.messaging.internal.entities.ContactsUploadParam;
import com.yandex.messaging.internal.storage.StorageDatabase;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The contacts upload writes the local copy of the phone book on its IO executor, not on the logic thread. */
@RunWith(RobolectricTestRunner.class)
public class ContactsUploadControllerTest {
    /**
     * Filled by the executor ioTasks::add; nothing here runs the tasks.
     */
    private final List<Runnable> ioTasks = new ArrayList<>();

    private ContactsUploadController controller(int state) {
        Context app = RuntimeEnvironment.getApplication();
        StorageDatabase db = (StorageDatabase) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{StorageDatabase.class}, (proxy, method, args) -> null);
        ContactsUploadController controller = new ContactsUploadController(new Handler(Looper.getMainLooper()), ioTasks::add, "profile",
                new MessengerApi(null, null, null, null, null, null, null, null, null, null, null), new SystemContactsProvider(app),
                new ContactsSyncWorker(db, new ContactUtils(app), new ContactsStorage(() -> phoneIds -> { }, db), (name, params) -> { }),
                new LocalToRemoteSyncWorker(db), null, (name, params) -> { }, app.getSharedPreferences("contacts-upload", 0), 200);
        // The state is set directly rather than reached through the controller's own steps.
        controller.uploadState = state;
        return controller;
    }

    @Test
    public void readContactsAreSyncedOnTheIoExecutor() {
        // One phone book row of four fields, with its matching timestamp.
        controller(1).handleSystemContacts(new SystemContactsProvider.SystemContactsResult(
                Collections.singletonList(new String[] {"7", "Ann", "ann", "+1"}), Collections.singletonList(1L)));
        assertEquals(1, ioTasks.size());
    }

    @Test
    public void theLastChunksRecordsAreStoredOnTheIoExecutor() {
        ContactsUploadController controller = controller(4);
        // Gives the controller a call in progress when the callback arrives.
        controller.currentCall = new ContactsUploadCall(null);
        // UploadCallback is an inner class, so it is built through this controller and works on
        // its state.
        controller.new UploadCallback(new ContactsUploadParam.Record[0], new String[0], null).onSuccess(new ContactsUploadData.Record[0]);
        assertEquals(1, ioTasks.size());
    }
}
