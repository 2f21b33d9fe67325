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
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okio.Buffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadMarkerSchedulerTest {
    private final ChatBackend backend = new ChatBackend();

    public ReadMarkerSchedulerTest() throws IOException {
    }

    @After
    public void tearDown() throws IOException {
        backend.close();
    }

    private void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    @Test
    public void readTimestampsGoOutAsOneSortedMarkerPerChatAndLaterOnesAfterTheAnswer() throws Exception {
        ChatBackend.User ann = backend.registerUser("Ann");
        ChatBackend.User bob = backend.registerUser("Bob");
        String chatId = (String) backend.call("create_private_chat", bob, Collections.singletonMap("user_guid", ann.guid)).get("chat_id");

        boolean[] connected = {false};
        XivaSocketFactory.Socket socket = new XivaSocketFactory(
                new XivaConnector(new OkHttpClient(), BackoffPolicy.exponential(100, 1000)), "test-agent",
                (message, error) -> { }, (kind, code) -> { })
                .subscribe(new XivaSocketFactory.SocketDelegate<Object>() {
                    @Override public void setPaused(boolean paused) { }
                    @Override public boolean isReady() { return true; }
                    @Override public void onConnected() { connected[0] = true; }
                    @Override public void onDisconnected() { }
                    @Override public Object handlePush(String service, String event, Buffer payload) { return null; }
                    @Override public void onPush(String service, String event, Object push) { }
                    @Override public void onNetworkError() { }

                    @Override
                    public Disposable withAuthToken(kotlin.jvm.functions.Function1<? super AuthToken, kotlin.Unit> callback) {
                        callback.invoke(new AuthToken(bob.token));
                        return () -> { };
                    }
                }, HttpUrl.get(backend.baseUrl()).newBuilder(), ChatBackend.SERVICE, "android", "s");
        socket.start();
        await(() -> connected[0]);

        ReadMarkerScheduler scheduler = SocketConnectionFactory.newInstance(
                new SocketDispatcher(socket, BackoffPolicy.exponential(100, 1000), new Moshi.Builder().build()));
        scheduler.addTimestamp(chatId, 30L);
        scheduler.addTimestamp(chatId, 10L);
        scheduler.addTimestamp(chatId, 30L);
        // Nothing goes out before the shortest delay.
        shadowOf(Looper.getMainLooper()).idleFor(900, TimeUnit.MILLISECONDS);
        assertTrue(backend.readMarkers().isEmpty());

        await(() -> backend.readMarkers().size() == 1);
        assertEquals(bob.guid + " " + chatId + " [10, 30]", backend.readMarkers().get(0).replace(".0", ""));
        assertEquals(Long.valueOf(30L), backend.readUpTo(chatId, bob.guid));

        scheduler.addTimestamp(chatId, 50L);
        await(() -> backend.readMarkers().size() == 2);
        assertEquals(bob.guid + " " + chatId + " [50]", backend.readMarkers().get(1).replace(".0", ""));
        assertEquals(Long.valueOf(50L), backend.readUpTo(chatId, bob.guid));
        socket.close();
    }
}
