/*
 * Drives a ComplaintSender, built by ComposerFactory over a socket to an in-process chat backend,
 * and checks what the backend records and which analytics events follow. Each test registers users
 * on the backend, opens a socket as the reporting user, and builds a sender whose timeline maps
 * local refs to server refs and whose analytics append to a shared list. A message report first
 * resolves its local ref through the timeline, so an unsent message is refused at once; a user
 * report goes by the chat's addressee instead. Sockets and backend are closed after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.squareup.moshi.Moshi;
import com.yandex.messaging.internal.LocalMessageRef;
import com.yandex.messaging.internal.ServerMessageRef;

import chatbackend.ChatBackend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComplaintSenderTest {
    private final ChatBackend backend = new ChatBackend();
    private final BackendSockets sockets = new BackendSockets();
    /**
     * Every analytics event as "name {params}", in the order emitted; the sender and its
     * TimingMetrics both write here through the same lambda.
     */
    private final List<String> events = new ArrayList<>();

    public ComplaintSenderTest() throws IOException {
    }

    @After
    public void tearDown() throws IOException {
        // Sockets close before the backend they are connected to.
        sockets.close();
        backend.close();
    }

    private ComplaintSender sender(XivaSocketFactory.Socket socket, PersistentChat chat) {
        Analytics2 analytics = (name, params) -> events.add(name + " " + params);
        // The local timeline: the message at 10 has reached the server as 1000, the one at 20 not yet.
        TimelineReader timeline = new TimelineReader() {
            @Override
            public ServerMessageRef getServerMessageRef(LocalMessageRef ref) {
                // Only timestamp 10 maps to server timestamp 1000 in the same chat; any other ref
                // gets null, which is the not-yet-sent case.
                return ref.getTimestamp() == 10L ? new ServerMessageRef(1000L, ref.getChatId()) : null;
            }

            @Override
            public String getTargetGuid(LocalMessageRef ref) {
                return "author-guid";
            }

            @Override public MessageCursor getCurrentCursor() { return null; }
            @Override public MessageCursor getUpdatedCursor() { return null; }
            @Override public LocalMessage getLatestMessage() { return null; }
            @Override public LocalMessage getMessage(com.yandex.messaging.internal.MessageRef ref) { return null; }
            @Override public LocalMessage getServerMessage(ServerMessageRef ref) { return null; }
            @Override public LocalMessage findServerMessage(ServerMessageRef ref) { return null; }
            @Override public LocalMessage findLocalMessage(LocalMessageRef ref) { return null; }
        };
        return ComposerFactory.create(chat, new SocketDispatcher(socket, BackoffPolicy.exponential(100, 1000),
                new Moshi.Builder().build()), timeline, new TimingMetrics(analytics), analytics);
    }

    private static PersistentChat chat(String chatId, String addresseeId, boolean savedMessages) {
        // The fourth argument is true exactly when an addressee is given, so passing null builds a
        // chat without one.
        return new PersistentChat(1L, chatId, addresseeId, addresseeId != null, savedMessages, false, false, false,
                "profile", false, false, null, null);
    }

    @Test
    public void aReportedMessageReachesTheBackendByItsServerTimestampThenTheCallbackAndTheEventFollow() throws Exception {
        ChatBackend.User ann = backend.registerUser("Ann");
        ChatBackend.User bob = backend.registerUser("Bob");
        Map<String, Object> created = backend.call("create_private_chat", bob, Collections.singletonMap("user_guid", ann.guid));
        String chatId = (String) created.get("chat_id");
        // The socket is Bob's, so the backend records him as the reporter, which the report's
        // prefix is checked against below.
        XivaSocketFactory.Socket socket = sockets.connect(backend, bob);
        ComplaintSender sender = sender(socket, chat(chatId, ann.guid, false));

        // A message the server has not taken yet can't be reported.
        try {
            sender.sendReport(new LocalMessageRef(chatId, 20L), 3, () -> { });
            fail();
        } catch (IllegalArgumentException expected) {
        }

        // A one-element array lets the callback lambda set a flag the test can poll.
        boolean[] done = {false};
        sender.sendReport(new LocalMessageRef(chatId, 10L), 3, () -> done[0] = true);
        // Lets queued looper work run until the callback has set the flag.
        Looping.idleUntil(100, () -> done[0]);
        assertEquals(1, backend.reports().size());
        String report = backend.reports().get(0);
        assertTrue(report, report.startsWith(bob.guid + " "));
        assertTrue(report, report.contains("Reason=3"));
        assertTrue(report, report.contains("ChatId=" + chatId));
        // The backend gets the server timestamp 1000 from the timeline, not the local 10.
        assertTrue(report, report.contains("Timestamp=1000"));
        // The ack timing event comes first with a varying duration, so only its prefix is checked;
        // the complaint event follows with the chat, the timeline's target guid and the server
        // timestamp as msg_id.
        assertTrue(events.toString(), events.get(0).startsWith("time2ack_report {duration="));
        assertEquals("complaint_sent {chat_id=" + chatId + ", target_guid=author-guid, msg_id=1000}", events.get(1));
        socket.close();
    }

    @Test
    public void aUserReportNamesTheAddresseeOnly() throws Exception {
        ChatBackend.User ann = backend.registerUser("Ann");
        XivaSocketFactory.Socket socket = sockets.connect(backend, ann);
        boolean[] done = {false};
        // Ann reports through her own socket; the chat's addressee, not its id, goes into the
        // report.
        sender(socket, chat("private-chat", "some-user", false)).sendUserReport(5, () -> done[0] = true);
        Looping.idleUntil(100, () -> done[0]);
        String report = backend.reports().get(0);
        assertTrue(report, report.contains("UserId=some-user"));
        assertTrue(report, !report.contains("ChatId"));
        socket.close();
    }
}
