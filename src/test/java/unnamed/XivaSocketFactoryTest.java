package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.moshi.Moshi;

import chatbackend.ChatBackend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XivaSocketFactoryTest {
    private final ChatBackend backend = new ChatBackend();
    private final OkHttpClient client = new OkHttpClient();
    private final Moshi moshi = new Moshi.Builder().build();
    /** The sockets a test subscribed: closed before the backend goes. */
    private final List<XivaSocketFactory.Socket> sockets = new ArrayList<>();
    /** The kinds of what the sockets reported (on their reading threads). */
    private final List<String> reports = new CopyOnWriteArrayList<>();

    public XivaSocketFactoryTest() throws IOException {
    }

    @After
    public void tearDown() throws IOException {
        for (XivaSocketFactory.Socket socket : sockets) {
            socket.close();
        }
        backend.close();
    }

    /** Collects what the socket hands to its delegate; pushes are JSON objects. */
    final class Delegate implements XivaSocketFactory.SocketDelegate<Map<String, Object>> {
        final String token;
        final List<Map<String, Object>> pushes = new ArrayList<>();
        boolean connected;
        int connects;

        Delegate(String token) {
            this.token = token;
        }

        @Override public void setPaused(boolean paused) { }
        @Override public boolean isReady() { return true; }
        @Override public void onConnected() { connected = true; connects++; }
        @Override public void onDisconnected() { connected = false; }
        @Override public void onNetworkError() { }

        @Override
        @SuppressWarnings("unchecked")
        public Map<String, Object> handlePush(String service, String event, Buffer payload) throws IOException {
            return "message".equals(event) ? (Map<String, Object>) moshi.adapter(Object.class).fromJson(payload) : null;
        }

        @Override
        public void onPush(String service, String event, Map<String, Object> push) {
            pushes.add(push);
        }

        @Override
        public Disposable withAuthToken(Function1<? super AuthToken, Unit> callback) {
            callback.invoke(new AuthToken(token));
            return () -> { };
        }
    }

    /** A JSON request on the socket; answers count as done, error statuses as a retry. */
    final class JsonMethod implements XivaSocketFactory.Method<Object> {
        final String path;
        final String body;
        int sends;
        Object response;

        JsonMethod(String path, String body) {
            this.path = path;
            this.body = body;
        }

        @Override public String getPath() { return path; }

        @Override
        public Buffer getPayload() {
            sends++;
            return new Buffer().writeUtf8(body);
        }

        @Override
        public int checkResponse(Object response) {
            this.response = response;
            return 0;
        }

        @Override
        public Object parse(Buffer payload) throws IOException {
            return moshi.adapter(Object.class).fromJson(payload);
        }
    }

    private String post(ChatBackend.User user, String method, String json) throws IOException {
        Request request = new Request.Builder().url(backend.baseUrl() + "api/" + method)
                .header("Authorization", "OAuth " + user.token)
                .post(RequestBody.create(json, MediaType.get("application/json"))).build();
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }

    private void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    private XivaSocketFactory.Socket subscribe(Delegate delegate) {
        XivaSocketFactory factory = new XivaSocketFactory(
                new XivaConnector(client, BackoffPolicy.exponential(100, 1000)), "test-agent",
                (message, error) -> { }, (kind, code) -> reports.add(kind));
        XivaSocketFactory.Socket socket = factory.subscribe(delegate, HttpUrl.get(backend.baseUrl()).newBuilder(),
                ChatBackend.SERVICE, "android", "session-1");
        sockets.add(socket);
        socket.start();
        return socket;
    }

    @Test
    public void aMessagePostedByAnotherUserIsPushedAndAReadMarkerIsAnswered() throws Exception {
        ChatBackend.User ann = backend.registerUser("Ann");
        ChatBackend.User bob = backend.registerUser("Bob");
        String chatId = (String) ((Map<?, ?>) moshi.adapter(Object.class).fromJson(
                post(ann, "create_private_chat", "{\"user_guid\":\"" + bob.guid + "\"}"))).get("chat_id");

        Delegate delegate = new Delegate(bob.token);
        XivaSocketFactory.Socket socket = subscribe(delegate);
        await(() -> delegate.connected);

        post(ann, "post_message", "{\"chat_id\":\"" + chatId + "\",\"text\":\"hello Bob\"}");
        await(() -> !delegate.pushes.isEmpty());
        Map<String, Object> push = delegate.pushes.get(0);
        assertEquals("hello Bob", push.get("text"));
        assertEquals(ann.guid, push.get("author"));
        long timestamp = ((Number) push.get("timestamp")).longValue();

        JsonMethod marker = new JsonMethod("read_marker", "{\"chat_id\":\"" + chatId + "\",\"timestamps\":[" + timestamp + "]}");
        socket.request(marker, BackoffPolicy.exponential(100, 1000));
        await(() -> marker.response != null);
        assertEquals("ok", ((Map<?, ?>) marker.response).get("status"));
        assertEquals(Long.valueOf(timestamp), backend.readUpTo(chatId, bob.guid));
        assertEquals(1, marker.sends);
        socket.close();
    }

    @Test
    public void aRequestMadeWhileTheConnectionIsLostIsSentAfterTheReconnect() throws Exception {
        ChatBackend.User ann = backend.registerUser("Ann");
        ChatBackend.User bob = backend.registerUser("Bob");
        String chatId = (String) backend.call("create_private_chat", bob, java.util.Collections.singletonMap("user_guid", ann.guid)).get("chat_id");
        Delegate delegate = new Delegate(bob.token);
        XivaSocketFactory.Socket socket = subscribe(delegate);
        await(() -> delegate.connected);

        backend.dropSockets();
        await(() -> !delegate.connected);
        JsonMethod marker = new JsonMethod("read_marker", "{\"chat_id\":\"" + chatId + "\",\"timestamps\":[77]}");
        socket.request(marker, BackoffPolicy.exponential(100, 1000));
        assertEquals(0, marker.sends);

        long end = System.currentTimeMillis() + 10_000;
        while (marker.response == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        assertEquals(2, delegate.connects);
        assertEquals(Long.valueOf(77L), backend.readUpTo(chatId, bob.guid));
        socket.close();
    }

    @Test
    public void aRefusedRequestIsSentThreeTimesAtMost() throws Exception {
        ChatBackend.User bob = backend.registerUser("Bob");
        Delegate delegate = new Delegate(bob.token);
        XivaSocketFactory.Socket socket = subscribe(delegate);
        await(() -> delegate.connected);

        JsonMethod refused = new JsonMethod("read_marker", "{\"chat_id\":\"0/0/none\",\"timestamps\":[1]}");
        socket.request(refused, (attempt) -> 50L);
        // Each refusal has it sent again 50 ms (of the main looper's clock) later, until the third send is refused too.
        long end = System.currentTimeMillis() + 10_000;
        while (refused.sends < 3 || reports.stream().filter("PROXYSTATUS"::equals).count() < 3) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        // Past every wait the request could still hold (its backoff, the 10 s for an answer): no fourth send.
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.SECONDS);
        assertEquals(3, refused.sends);
        assertEquals(null, refused.response);
        socket.close();
    }

    @Test
    public void aPushQueuedWhileTheConnectionIsLostIsSentOnceOnly() throws Exception {
        ChatBackend.User ann = backend.registerUser("Ann");
        ChatBackend.User bob = backend.registerUser("Bob");
        String chatId = (String) backend.call("create_private_chat", bob, java.util.Collections.singletonMap("user_guid", ann.guid)).get("chat_id");
        Delegate delegate = new Delegate(bob.token);
        XivaSocketFactory.Socket socket = subscribe(delegate);
        await(() -> delegate.connected);

        backend.dropSockets();
        await(() -> !delegate.connected);
        socket.send("read_marker", new Buffer().writeUtf8("{\"chat_id\":\"" + chatId + "\",\"timestamps\":[77]}"));
        long end = System.currentTimeMillis() + 10_000;
        while (!Long.valueOf(77L).equals(backend.readUpTo(chatId, bob.guid))) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }

        // A second reconnect, then a request: its answer comes after any frame sent on the reconnect.
        backend.dropSockets();
        await(() -> !delegate.connected);
        JsonMethod marker = new JsonMethod("read_marker", "{\"chat_id\":\"" + chatId + "\",\"timestamps\":[78]}");
        socket.request(marker, BackoffPolicy.exponential(100, 1000));
        while (marker.response == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        assertEquals(3, delegate.connects);
        assertEquals(0, reports.stream().filter("PROXYSTATUS"::equals).count());
        socket.close();
    }
}
