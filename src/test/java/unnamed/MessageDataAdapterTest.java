/*
 * Round-trips MessageData through Moshi with MessageDataAdapter registered for the MessageData
 * type. The JSON's type number decides which subclass comes back. The tests cover a stored file
 * and a removed group, a call record given as raw JSON, and a type number the adapter does not map
 * to a kind.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.yandex.messaging.internal.entities.FileMessageData;
import com.yandex.messaging.internal.entities.MessageData;
import com.yandex.messaging.internal.entities.RemovedMessageData;
import com.yandex.messaging.internal.entities.TechCallInfoMessage;
import com.yandex.messaging.internal.entities.UnsupportedMessageData;

import org.junit.Test;

/** A message's data is stored as JSON and read back as the kind its type number names. */
public class MessageDataAdapterTest {
    /**
     * MessageDataAdapter receives this plain instance. The adapter under test comes from a copy of
     * it with MessageDataAdapter added for MessageData.
     */
    private final Moshi base = new Moshi.Builder().build();
    private final JsonAdapter<MessageData> adapter =
            base.newBuilder().add(MessageData.class, new MessageDataAdapter(base)).build().adapter(MessageData.class);

    @Test
    public void storedDataComesBackAsItsKind() throws Exception {
        FileMessageData file = new FileMessageData("report.pdf", 2048);
        // The file id is set on the field after construction, before the round trip.
        file.fileId = "f1";
        MessageData read = adapter.fromJson(adapter.toJson(file));
        assertTrue(read instanceof FileMessageData);
        assertEquals("report.pdf", ((FileMessageData) read).fileName);
        assertEquals(2048, ((FileMessageData) read).fileSize);

        // A removed group of three must keep its size through JSON.
        RemovedMessageData group = (RemovedMessageData) adapter.fromJson(adapter.toJson(RemovedMessageData.group(3)));
        assertEquals(3, group.removedGroupSize);
    }

    @Test
    public void aCallsRecordComesBackAsACallServiceMessage() throws Exception {
        // Type -5 with a callInfo object comes back as a call service message.
        MessageData read = adapter.fromJson("{\"type\":-5,\"initiator\":\"u1\",\"callInfo\":{\"callGuid\":\"c1\",\"callStatus\":1,\"duration\":65000}}");
        assertTrue(read instanceof TechCallInfoMessage);
        // Type -5 counts as both a special error and a special status.
        assertTrue(MessageData.isSpecialError(read.type) && MessageData.isSpecialStatus(read.type));
        assertEquals("c1", ((TechCallInfoMessage) read).callInfo.callGuid);
        assertEquals(65000, ((TechCallInfoMessage) read).callInfo.duration);
    }

    @Test
    public void aTypeThisClientDoesNotKnowIsUnsupported() throws Exception {
        // Type 99 maps to no kind it knows, so it reads as UnsupportedMessageData, still carrying
        // its text.
        MessageData read = adapter.fromJson("{\"type\":99,\"text\":\"later\"}");
        assertTrue(read instanceof UnsupportedMessageData);
        assertEquals("later", read.text);
    }
}
