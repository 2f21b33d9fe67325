/*
 * Checks HistoryLoader2 in two ways: a real history request sent over a socket to an in-process
 * chat backend, and the request it builds from what the cache reports. The socket test has Bob
 * post two messages to a private chat with Ann, then connects as Ann. It expects the answer to
 * hold that one chat with only the later message. The request test uses a cache stub that answers
 * only the latest timestamp and the chat data version. It checks the resulting minimum timestamp,
 * version filter and limit of one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.squareup.moshi.Moshi;
import com.yandex.messaging.internal.entities.message.ServerMessage;
import com.yandex.messaging.internal.entities.transport.ChatHistoryResponse;
import com.yandex.messaging.internal.entities.transport.HistoryRequest;
import com.yandex.messaging.internal.entities.transport.HistoryResponse;
import com.yandex.messaging.internal.storage.CacheStorage;

import chatbackend.ChatBackend;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryLoader2Test {
    /**
     * Both hold open resources and are closed after each test, the sockets before the backend they
     * connect to.
     */
    private final ChatBackend backend = new ChatBackend();
    private final BackendSockets sockets = new BackendSockets();

    /**
     * The constructor declares IOException because a field initializer, building the backend or
     * the sockets, can throw it.
     */
    public HistoryLoader2Test() throws IOException {
    }

    @After
    public void tearDown() throws IOException {
        sockets.close();
        backend.close();
    }

    @Test
    public void historySyncBringsTheLatestMessageAnotherUserPosted() throws Exception {
        ChatBackend.User ann = backend.registerUser("Ann");
        ChatBackend.User bob = backend.registerUser("Bob");
        // create_private_chat is called as Bob with Ann's guid, and its result map carries the new
        // chat's id.
        String chatId = (String) backend.call("create_private_chat", bob, java.util.Collections.singletonMap("user_guid", ann.guid)).get("chat_id");
        Map<String, Object> post = new HashMap<>();
        post.put("chat_id", chatId);
        post.put("text", "first");
        backend.call("post_message", bob, post);
        post.put("text", "hello Ann");
        // The second post's timestamp is kept to prove that the answer carries this message and
        // not the first.
        long timestamp = ((Number) backend.call("post_message", bob, post).get("timestamp")).longValue();

        XivaSocketFactory.Socket socket = sockets.connect(backend, ann);
        // The dispatcher sends over Ann's socket, with an exponential backoff policy of 100 to
        // 1000 and a default Moshi instance for encoding.
        Dispatcher dispatcher = new SocketDispatcher(socket, BackoffPolicy.exponential(100, 1000), new Moshi.Builder().build());
        // As the empty-cache case below shows, a latest timestamp of 0 leaves minTimestamp unset,
        // so the request is not narrowed by an earlier time.
        HistoryLoader2 loader = new HistoryLoader2(cache(0, 0), () -> dispatcher, PerformanceStatAccumulator::new);

        // A one-element array lets the anonymous callback store the response, since Java lambdas
        // and inner classes can only capture effectively final locals.
        HistoryResponse[] answer = {null};
        loader.requestHistory(new HistoryLoader2.HistoryCallback() {
            @Override public void onSuccess(HistoryResponse response) { answer[0] = response; }
            @Override public void onFailure() { }
        });
        // Waits until onSuccess has stored the answer; onFailure leaves the slot null, so a
        // failure ends in the wait timing out.
        Looping.idleUntil(100, () -> answer[0] != null);

        assertEquals(1, answer[0].chats.length);
        ChatHistoryResponse chat = answer[0].chats[0];
        assertEquals(chatId, chat.chatId);
        // The loader asks for one message per chat: the latest.
        assertEquals(1, chat.messages.length);
        ServerMessage message = chat.messages[0].serverMessage;
        assertEquals(bob.guid, message.serverMessageInfo.from.userId);
        assertEquals(timestamp, message.serverMessageInfo.timestamp);
        assertEquals("hello Ann", message.clientMessage.plain.text);
        // The answer's message holds its plain text and no read marker.
        assertNull(message.clientMessage.readMarker);
        socket.close();
    }

    /**
     * The cache stub answers only getChatData (with null), latestTimestamp and chatDataVersion.
     * Every other method throws an AssertionError, so a test fails if the loader touches it.
     */
    private static CacheStorage cache(long latestTimestamp, long chatDataVersion) {
        return new CacheStorage() {
            @Override public com.yandex.messaging.internal.entities.ChatData getChatData(long chatInternalId) { return null; }
            @Override public long latestTimestamp() { return latestTimestamp; }
            @Override public long chatDataVersion() { return chatDataVersion; }
            @Override public CachedChat getChat(long chatInternalId) { throw new AssertionError("the loader reads no chat"); }
            @Override public ChatInfo queryChatInfo(long chatInternalId) { throw new AssertionError("the loader reads no chat"); }
            @Override public ChatInfo queryChatInfo(ChatRequest chatRequest) { throw new AssertionError("the loader reads no chat"); }
            @Override public boolean isReady() { throw new AssertionError("the loader reads no chat"); }
            @Override public <T> T runInTransaction(kotlin.jvm.functions.Function0<T> block) { throw new AssertionError("the loader reads no chat"); }
            @Override public ChangeState changeState() { throw new AssertionError("the loader reads no chat"); }
            @Override public ChatListQuery chatListQuery(boolean onlyPinned) { throw new AssertionError("the loader reads no chat"); }
            @Override public ChatRequestContext getChatInfo(long chatInternalId) { throw new AssertionError("the loader reads no chat"); }
            @Override public long getLastTimestamp(long chatInternalId) { throw new AssertionError("the loader reads no chat"); }
            @Override public Long findSequenceNumber(long chatInternalId, long timestamp) { throw new AssertionError("the loader reads no chat"); }
            @Override public boolean isRangeLoaded(long chatInternalId, com.yandex.messaging.internal.storage.MessagesRange range) { throw new AssertionError("the loader reads no chat"); }
            @Override public MessageCursor queryOlderMessages(long chatInternalId, long timestamp, int limit) { throw new AssertionError("the loader reads no chat"); }
            @Override public MessageCursor queryNewerMessages(long chatInternalId, long timestamp, int limit) { throw new AssertionError("the loader reads no chat"); }
            @Override public long getDefaultTimestamp(long chatInternalId) { throw new AssertionError("the loader reads no chat"); }
            @Override public ChatListQuery personalChatListQuery(boolean onlyPinned) { throw new AssertionError("the loader reads no chat"); }
            @Override public ChatListQuery organizationChatListQuery(long organizationId, boolean onlyPinned) { throw new AssertionError("the loader reads no chat"); }
            @Override public com.yandex.messaging.internal.entities.Metadata getChatMetadata(long chatInternalId) { throw new AssertionError("the loader reads no chat"); }
            @Override public com.yandex.messaging.internal.entities.Metadata getUserMetadata(String userGuid) { throw new AssertionError("the loader reads no chat"); }
            @Override public com.yandex.messaging.internal.storage.ChatInfo getCurrentChat() { throw new AssertionError("the loader reads no chat"); }
            @Override public String getCachedName(String chatId) { throw new AssertionError("the loader reads no chat"); }
            @Override public ChatState getChatState(long chatInternalId) { throw new AssertionError("the loader reads no chat"); }
            @Override public ChatStorageFacade beginWrite() { throw new AssertionError("the loader writes nothing"); }
            @Override public boolean isOwnedBy(Object writer) { throw new AssertionError("the loader writes nothing"); }
        };
    }

    @Test
    public void requestLooksBackOneWindowFromTheCacheWithAVersionFloorOfOne() {
        // The dispatcher supplier returns null; these cases only build requests and send none.
        Dispatcher unused = null;
        // With a latest timestamp of 0 there is no minimum timestamp and no filter, even with
        // version 7, and the limit is 1.
        HistoryRequest empty = new HistoryLoader2(cache(0, 7), () -> unused, PerformanceStatAccumulator::new).createHistoryRequest();
        assertNull(empty.minTimestamp);
        assertNull(empty.filter);
        assertEquals(Long.valueOf(1), empty.limit);

        // With latest = TIMESTAMP_WINDOW + 500, the request starts one window back, at 500, and
        // version 0 is raised to the floor of 1.
        long latest = HistoryRequest.TIMESTAMP_WINDOW + 500;
        HistoryRequest cached = new HistoryLoader2(cache(latest, 0), () -> unused, PerformanceStatAccumulator::new).createHistoryRequest();
        assertEquals(Long.valueOf(500), cached.minTimestamp);
        assertEquals(Long.valueOf(1), cached.filter.minVersion);

        // With latest 500, minTimestamp comes out as 0 rather than 500 minus the window, and
        // version 9, above the floor, is kept.
        HistoryRequest young = new HistoryLoader2(cache(500, 9), () -> unused, PerformanceStatAccumulator::new).createHistoryRequest();
        assertEquals(Long.valueOf(0), young.minTimestamp);
        assertEquals(Long.valueOf(9), young.filter.minVersion);
    }
}
