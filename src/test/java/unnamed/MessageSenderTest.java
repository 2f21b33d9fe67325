/*
 * Checks that asking to send a plain message for a server message whose timeline entry is a
 * technical message returns null, with a reader proxy standing in for the timeline.
 */
package unnamed;

import static org.junit.Assert.assertNull;

import com.yandex.messaging.internal.ServerMessageRef;
import com.yandex.messaging.internal.entities.TechBaseMessage;

import java.lang.reflect.Proxy;

import org.junit.Test;

public class MessageSenderTest {

    @Test
    public void aTechnicalMessageIsSkipped() {
        LocalMessage tech = new LocalMessage(callback -> callback.createTechBase(null, new TechBaseMessage(), "u1", false));
        // Every TimelineReader method called on this proxy returns the same technical entry,
        // whatever its arguments.
        TimelineReader reader = (TimelineReader) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {TimelineReader.class}, (proxy, method, args) -> tech);
        MessageSender sender = new MessageSender(null, reader, null, null);
        assertNull(sender.sendPlainMessage(new ServerMessageRef("c1", 5L), null));
    }
}
