/*
 * Checks that read timestamps given to the scheduler reach the backend over Bob's socket as read
 * markers, batched per chat after a delay. Three additions with a repeat collapse into one sorted
 * marker, and the backend's read position becomes the largest timestamp. A timestamp added after
 * that answer goes out in a marker of its own. The backend and sockets live for one test and are
 * closed after it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.moshi.Moshi;

import chatbackend.ChatBackend;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadMarkerSchedulerTest {
    private final ChatBackend backend = new ChatBackend();
    private final BackendSockets sockets = new BackendSockets();

    /**
     * Declared so the field initializers, which can throw IOException, compile.
     */
    public ReadMarkerSchedulerTest() throws IOException {
    }

    @After
    public void tearDown() throws IOException {
        // The sockets close before the backend they connect to.
        sockets.close();
        backend.close();
    }

    @Test
    public void readTimestampsGoOutAsOneSortedMarkerPerChatAndLaterOnesAfterTheAnswer() throws Exception {
        ChatBackend.User ann = backend.registerUser("Ann");
        ChatBackend.User bob = backend.registerUser("Bob");
        String chatId = (String) backend.call("create_private_chat", bob, Collections.singletonMap("user_guid", ann.guid)).get("chat_id");

        XivaSocketFactory.Socket socket = sockets.connect(backend, bob);

        ReadMarkerScheduler scheduler = SocketConnectionFactory.newInstance(
                new SocketDispatcher(socket, BackoffPolicy.exponential(100, 1000), new Moshi.Builder().build()));
        scheduler.addTimestamp(chatId, 30L);
        scheduler.addTimestamp(chatId, 10L);
        // The repeated 30 shows duplicates are sent once: 30, 10, 30 go out as [10, 30].
        scheduler.addTimestamp(chatId, 30L);
        // Nothing goes out before the shortest delay.
        shadowOf(Looper.getMainLooper()).idleFor(900, TimeUnit.MILLISECONDS);
        assertTrue(backend.readMarkers().isEmpty());

        Looping.idleUntil(100, () -> backend.readMarkers().size() == 1);
        // The replace drops a ".0", so a timestamp printed as 10.0 compares equal to 10.
        assertEquals(bob.guid + " " + chatId + " [10, 30]", backend.readMarkers().get(0).replace(".0", ""));
        // The read position is the larger value of the batch, 30, not the last one added.
        assertEquals(Long.valueOf(30L), backend.readUpTo(chatId, bob.guid));

        scheduler.addTimestamp(chatId, 50L);
        Looping.idleUntil(100, () -> backend.readMarkers().size() == 2);
        assertEquals(bob.guid + " " + chatId + " [50]", backend.readMarkers().get(1).replace(".0", ""));
        assertEquals(Long.valueOf(50L), backend.readUpTo(chatId, bob.guid));
        socket.close();
    }
}
