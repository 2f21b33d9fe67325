/*
 * Checks one round trip through CallingMessagesSender with a Dispatcher that only keeps the
 * ApprovalCallback it is given. The test builds the client message from that callback, serializes
 * it with Moshi and compares the exact JSON. It then feeds the callback a success and a failure
 * response and dispatches an incoming message, expecting the registered listener to hear sent,
 * failed and message in that order. Sent and failed are keyed by the payload id given to
 * sendCallingMessage.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.squareup.moshi.Moshi;
import com.yandex.messaging.internal.entities.PostMessageResponse;
import com.yandex.messaging.internal.entities.message.ClientMessage;
import com.yandex.messaging.internal.entities.message.calls.CallingMessage;
import com.yandex.messaging.internal.entities.message.calls.DeclineCall;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A call's signalling message goes out as a client message, and the backend's answer comes back to the listeners. */
@RunWith(RobolectricTestRunner.class)
public class CallingMessagesSenderTest {

    @Test
    public void aDeclineGoesOutAsAClientMessageAndItsAnswerReachesTheListeners() {
        List<ApprovalCallback> sent = new ArrayList<>();
        // Keeps callbacks unsent, so the test decides when the message is built and which response
        // it gets.
        Dispatcher dispatcher = new Dispatcher() {
            @Override
            public Cancellable send(ApprovalCallback callback) {
                sent.add(callback);
                return () -> { };
            }

            @Override
            public Cancellable sendRequest(HistoryRequestHandler handler) {
                throw new AssertionError("no history request expected");
            }
        };
        CallingMessagesSender sender = new CallingMessagesSender(Looper.getMainLooper(), dispatcher);
        List<String> heard = new ArrayList<>();
        sender.addListener(new CallingMessagesSender.CallingMessagesListener() {
            @Override public void onCallingMessage(CallingMessage callingMessage) { heard.add("message " + callingMessage.callGuid); }
            @Override public void onMessageFailed(String messageId, PostMessageResponse response) { heard.add("failed " + messageId + " " + response.status); }
            @Override public void onMessageSent(String messageId) { heard.add("sent " + messageId); }
        });

        CallingMessage decline = new CallingMessage();
        decline.deviceId = "device-1";
        decline.chatId = "a_b";
        decline.callGuid = "call-1";
        decline.declineCall = new DeclineCall();
        // "payload-1" is the id the listener later receives in onMessageSent and onMessageFailed.
        sender.sendCallingMessage("payload-1", decline);

        // The message the dispatcher sends carries the calling message, as JSON on the socket.
        ClientMessage message = sent.get(0).createMessage();
        String json = new Moshi.Builder().build().adapter(ClientMessage.class).toJson(message);
        // Keys come out in alphabetical order, and SequenceNumber is 0 because this message never
        // had one set.
        assertEquals("{\"CallingMessage\":{\"CallGuid\":\"call-1\",\"ChatId\":\"a_b\",\"DeclineCall\":{},"
                + "\"DeviceId\":\"device-1\",\"SequenceNumber\":0}}", json);

        PostMessageResponse ok = new PostMessageResponse();
        // A default response counts as handled and reports the message as sent.
        assertTrue(sent.get(0).handleResponse(ok));
        PostMessageResponse conflict = new PostMessageResponse();
        // The status is passed through unchanged to onMessageFailed, as the expected "failed
        // payload-1 16" shows.
        conflict.status = 16;
        sent.get(0).handleFailure(conflict);
        // An incoming message reaches the listener as is, shown by its call guid.
        sender.dispatchCallingMessage(decline);
        assertEquals(List.of("sent payload-1", "failed payload-1 16", "message call-1"), heard);
    }
}
